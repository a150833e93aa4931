/*
 * Shows a paged list of "COURSE" messages in a pull-to-refresh list and opens
 * MessageDetailActivity for a tapped row. onCreate runs initView, setupRecyclerView and
 * initListener in that order. setupRecyclerView creates messageList and the adapter that the
 * listeners and loadMessages use, so initListener must come after it. pageIndex is shared state:
 * refresh resets it to 1, load-more increments it, and loadMessages both sends it and reads it
 * again in its callback to choose between replacing and appending. Every response ends both the
 * refresh and the load-more animation.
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
 * 课程消息
 */
public class CourseMessageActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds every row loaded since the last page-1 response. The adapter only ever gets copies of
     * it, and item clicks read from it.
     */
    private List<MessageModel.ListBean> messageList;
    private MessageAdapter messageAdapter;
    /**
     * 1-based page number sent with each request. When a later page fails it is rolled back by
     * one, so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String messageType = "COURSE";
    /**
     * Passed to MessageListRequest as its token argument.
     */
    private String userToken = ApiUrls.messageUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_message);
        initView();
        setupRecyclerView();
        initListener();
    }


    private void initView() {

        LinearLayout topLayoutRoot = findViewById(R.id.top_layout_root);
        backButton = findViewById(R.id.id_back);
        ImageView id_close = findViewById(R.id.id_close);
        titleText = findViewById(R.id.title_name);
        TextView rightTitle = findViewById(R.id.right_title);
        ImageView rightImg = findViewById(R.id.right_more_iv);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerview_id);
        backButton.setOnClickListener(this);
    }

    protected void setupRecyclerView() {
        titleText.setText("课程消息");
        messageList = new ArrayList<>();
        loadMessages();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts on messageList and shows empty_message_view while it has no rows.
        messageAdapter = new MessageAdapter(messageList);
        messageAdapter.setEmptyView(R.layout.empty_message_view);

        recyclerView.setAdapter(messageAdapter);

        refreshLayout.setRefreshContent(recyclerView);
        // autoRefresh starts the layout's refresh state. The listener that reloads page 1 is only
        // attached afterwards, in initListener.
        refreshLayout.autoRefresh();
    }

    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Goes back to page 1 and clears the no-more-data flag, so load-more works again
                // after a refresh.
                pageIndex = 1;
                CourseMessageActivity.this.refreshLayout.setNoMoreData(false);
                loadMessages();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request; the failure branch of loadMessages undoes this.
                pageIndex++;
                loadMessages();
            }
        });

        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CourseMessageActivity.this,MessageDetailActivity.class);
                // position indexes messageList, which holds every page loaded since the last
                // refresh, in the same order as the adapter rows.
                intent.putExtra("content",messageList.get(position).getContent());
                intent.putExtra("createTime",messageList.get(position).getCreatedTime());
                intent.putExtra("title",messageList.get(position).getTitle());
                intent.putExtra("imageUrl",messageList.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void loadMessages() {
        new MessageListRequest(CourseMessageActivity.this, messageType, pageIndex, pageSize, userToken, new FetchResultListener<MessageModel>() {
            @Override
            public void onResult(MessageModel model, ErrorMsg error) {
                // Both finish calls run on every response, whichever gesture started the request,
                // so neither animation is left running.
                refreshLayout.finishRefresh();//完成刷新
                refreshLayout.finishLoadMore();//完成加载
                if (model != null) {
                    // Page 1 starts over; later pages are appended to messageList.
                    List<MessageModel.ListBean> pageList = model.getList();
                    if (pageIndex == 1) {
                        messageList.clear();
                    }
                    messageList.addAll(pageList);
                    // setNewData receives a fresh copy, so the adapter's list stays separate from
                    // messageList. For example, with pageSize 10, after pages 1 and 2 messageList
                    // holds up to 20 rows and the adapter gets a 20-row copy.
                    messageAdapter.setNewData(new ArrayList<>(messageList));
                    if (pageList.size() == 0) {//没有数据了
                        refreshLayout.finishRefresh();
                    }
                } else {
                    // For example, a failed page-3 request sets pageIndex back to 2. A failed page
                    // 1 leaves it at 1 and keeps the rows already shown.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // error is assumed to be non-null whenever model is null.
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here, and BaseActivity's onClick is not called for any
        // view.
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }
}
