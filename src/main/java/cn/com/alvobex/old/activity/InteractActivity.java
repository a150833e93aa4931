/*
 * Shows a paged, pull-to-refresh list of INTERACTIVE messages and opens a detail screen for a
 * tapped item. onCreate inflates the layout, initViews looks up the views, initContent sets up the
 * list and starts a refresh, and bindListeners attaches the refresh, load-more and item-click
 * handlers. Every fetch goes through loadMessages. Its callback either replaces or extends the
 * adapter data, depending on the shared pageIndex. The handlers and the callback share messageList
 * and pageIndex.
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

/**
 * 互动消息
 */
public class InteractActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<MessageModel.ListBean> messageList;
    private MessageAdapter messageAdapter;
    /**
     * A 1-based page counter sent with each request for pageSize (10) items. The value 1 makes the
     * fetch callback replace the data instead of appending to it.
     */
    private int pageIndex = 1, pageSize = 10;
    private String messageType = "INTERACTIVE";
    private String accessToken = ApiUrls.messageUrl();

    /**
     * 初始化视图
     */
    private void initViews() {
        LinearLayout rootLt = findViewById(R.id.top_layout_root);
        backView = findViewById(R.id.id_back);
        ImageView closeView = findViewById(R.id.id_close);
        titleView = findViewById(R.id.title_name);
        TextView rightTv = findViewById(R.id.right_title);
        ImageView rightIv = findViewById(R.id.right_more_iv);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerview_id);
        // Clicks on the back view reach onClick below.
        backView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    protected void initContent() {
        titleView.setText("互动消息");
        messageList = new ArrayList<>();
        loadMessages();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data and is filled by the fetch callback. The empty view set
        // next is shown while it holds no items.
        messageAdapter = new MessageAdapter(null);
        messageAdapter.setEmptyView(R.layout.empty_message_view);
        recyclerView.setAdapter(messageAdapter);
        refreshLayout.setRefreshContent(recyclerView);
        // autoRefresh puts the layout into its refreshing state, which invokes the refresh
        // listener that bindListeners registers.
        refreshLayout.autoRefresh();
    }

    /**
     * 消息列表
     */
    private void loadMessages() {
        new MessageListRequest(this, messageType, pageIndex, pageSize, accessToken, new FetchResultListener<MessageModel>() {
            @Override
            public void onResult(MessageModel messageModel, ErrorMsg errorMsg) {
                // The same callback serves both pull-to-refresh and load-more, so both indicators
                // are stopped on every result, success or failure.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (messageModel != null) {
                    // messageList is replaced by the first page and later pages are appended. The
                    // item click handler reads it by adapter position, so both must hold the same
                    // list.
                    if (pageIndex == 1) {
                        messageList = messageModel.getList();
                        messageAdapter.setNewData(messageList);
                    } else {
                        messageAdapter.addData(messageModel.getList());
                        messageList = messageAdapter.getData();
                    }
                    // An empty page marks the end of the list. Load-more stays disabled until a
                    // refresh clears this flag.
                    if (messageModel.getList().isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // Undoes the load-more increment so that the failed page is requested again.
                    // For example, a failed request for page 3 sets pageIndex back to 2, and the
                    // next load-more asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // errorMsg is read only on this branch, where messageModel is null.
                    ToastUtils.showText(errorMsg.getDesc());
                }
            }
        });
    }

    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Restarting at page 1 makes the callback replace the list. Clearing the flag
                // re-enables load-more after an earlier empty page.
                pageIndex = 1;
                refreshLayout.setNoMoreData(false);
                loadMessages();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The counter advances before the request and is rolled back if the request
                // fails.
                pageIndex++;
                loadMessages();
            }
        });

        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(InteractActivity.this, MessageDetailActivity.class);
                // position indexes messageList, which the fetch callback keeps equal to the
                // adapter data. The item's fields are passed to MessageDetailActivity under the
                // keys content, createTime, title and imageUrl.
                intent.putExtra("content", messageList.get(position).getContent());
                intent.putExtra("createTime", messageList.get(position).getCreatedTime());
                intent.putExtra("title", messageList.get(position).getTitle());
                intent.putExtra("imageUrl", messageList.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so it is the only click that closes
        // the screen.
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must be set before the view lookups, titleView must exist
        // before initContent sets its text, and bindListeners needs the adapter that initContent
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact);
        initViews();
        initContent();
        bindListeners();
    }
}
