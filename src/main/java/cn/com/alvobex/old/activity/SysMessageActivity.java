/*
 * Lists system messages page by page in a pull-to-refresh list and opens a detail screen for a
 * tapped message. onCreate binds the views, builds the adapter and starts a refresh, then attaches
 * the listeners. A refresh resets pageIndex to 1 and load-more increments it; both then call
 * loadMessages, whose callback replaces or appends to the adapter data. messageList mirrors the
 * adapter's data so item clicks can read the tapped entry.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.MessageAdapter;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.MessageListRequest;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.MessageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SysMessageActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;

    /**
     * One-based page number, raised before a load-more request and lowered again if that request
     * returns no model.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * This type and the value below are passed unchanged into every MessageListRequest.
     */
    private String messageType = "SYSTEM";
    private String authToken = ApiUrls.messageUrl();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<MessageModel.ListBean> messageList;
    private MessageAdapter messageAdapter;

    private void loadMessages() {
        new MessageListRequest(this, messageType, pageIndex, pageSize, authToken, new FetchResultListener<MessageModel>() {
            @Override
            public void onResult(MessageModel messageModel, ErrorMsg errorMsg) {
                // Both indicators are stopped on every result, success or failure, so neither
                // keeps spinning after a request ends.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the onLoadMore increment when a later page fails, so the next load-more
                // asks for the same page again: page 3 fails, pageIndex drops back to 2, and the
                // next pull requests 3.
                if (messageModel == null && pageIndex > 1) {
                    pageIndex--;
                }
                if (messageModel != null) {
                    // The first page replaces the list and later pages are appended, so item
                    // clicks index into all loaded pages.
                    if (pageIndex == 1) {
                        messageList = messageModel.getList();
                        messageAdapter.setNewData(messageList);
                    } else {
                        messageAdapter.addData(messageModel.getList());
                        messageList = messageAdapter.getData();
                    }
                    // An empty page is taken as the end of the data and blocks further load-more
                    // until a refresh clears the flag.
                    if (messageModel.getList().isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else if (errorMsg != null) {
                    ToastUtils.showText(errorMsg.getDesc());
                }
            }
        });
    }

    private void initViews() {
        LinearLayout topLayoutRoot = findViewById(R.id.top_layout_root);
        backButton = findViewById(R.id.id_back);
        ImageView closeButton = findViewById(R.id.id_close);
        titleView = findViewById(R.id.title_name);
        TextView rightTitle = findViewById(R.id.right_title);
        ImageView rightMore = findViewById(R.id.right_more_iv);

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerview_id);


        backButton.setOnClickListener(this);

    }

    protected void initList() {

        titleView.setText("系统消息");

        // Starts empty so the adapter below is built on a list before any response arrives.
        messageList = new ArrayList<>();
        loadMessages();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        messageAdapter = new MessageAdapter(messageList);
        // Shown while the adapter holds no items, for example when the first page comes back
        // empty.
        messageAdapter.setEmptyView(R.layout.empty_message_view);
        recyclerView.setAdapter(messageAdapter);


        refreshLayout.setRefreshContent(recyclerView);
        // Starts the refresh animation as if the user had pulled down.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so other ids do nothing.
        if (view.getId() == R.id.id_back) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sys_message);

        // The order matters: initList uses views bound by initViews, and setListeners uses the
        // adapter created in initList.
        initViews();
        initList();
        setListeners();
    }

    @Override
    protected void initData() {

    }

    protected void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from the first page and clears any no-more-data flag left by
                // an earlier empty page.
                pageIndex = 1;
                SysMessageActivity.this.refreshLayout.setNoMoreData(false);
                loadMessages();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request so loadMessages asks for the next
                // page.
                pageIndex++;
                loadMessages();
            }
        });


        //item点击事件
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(SysMessageActivity.this, MessageDetailActivity.class);
                // i indexes messageList, which holds every loaded page in adapter order; four
                // fields of the tapped message go out as extras keyed content, createTime, title
                // and imageUrl.
                intent.putExtra("content", messageList.get(i).getContent());
                intent.putExtra("createTime", messageList.get(i).getCreatedTime());
                intent.putExtra("title", messageList.get(i).getTitle());
                intent.putExtra("imageUrl", messageList.get(i).getUrl());
                startActivity(intent);
            }
        });

    }
}
