/*
 * Shows a paged, pull-to-refresh list of messages of type "OTHER" and opens MessageDetailActivity
 * for a tapped item. onCreate wires the views, creates the adapter and starts loading, then
 * registers refresh and load-more listeners that move pageIndex and call loadMessages. Each
 * response either replaces the adapter data for page 1 or appends to it. messages is kept pointing
 * at the adapter's data so that clicks can index it by position.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherMessageActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private List<MessageModel.ListBean> messages;
    /**
     * A 1-based page number shared by the listeners and the response callback. Load-more raises it
     * before the request, and a failed request lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String type = "OTHER";
    private String token = ApiUrls.messageUrl();

    @Override
    protected void initData() {

    }

    private void loadMessages() {
        new MessageListRequest(this, type, pageIndex, pageSize, token, new FetchResultListener<MessageModel>() {
            @Override
            public void onResult(MessageModel model, ErrorMsg msg) {
                // Both indicators are stopped on every response, because the same callback serves
                // refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed page is undone so the next load-more asks for it again. For example,
                // loading page 3 with no model returned puts pageIndex back to 2, and the
                // following load-more requests page 3 again. Page 1 is never lowered.
                if (null == model && pageIndex > 1) {
                    pageIndex--;
                }
                if (null != model) {
                    // messages holds the adapter's data (all loaded pages), and item clicks index
                    // into it by adapter position.
                    List<MessageModel.ListBean> page = model.getList();
                    if (page.size() > 0) {
                        if (pageIndex == 1) {
                            adapter.setNewData(page);
                        } else {
                            adapter.addData(page);
                        }
                    } else {
                        // An empty page marks the end of the data, so load-more stops until the
                        // next refresh clears the flag.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(true);
                    }
                    messages = adapter.getData();
                } else if (null != msg) {
                    ToastUtils.showText(msg.getDesc());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_message);
        initViews();
        setupList();
        setListeners();
    }

    private void initViews() {
        LinearLayout topLayoutRoot = findViewById(R.id.top_layout_root);
        backButton = findViewById(R.id.id_back);
        ImageView rightLayoutClose = findViewById(R.id.id_close);
        titleView = findViewById(R.id.title_name);
        TextView rightLayoutText = findViewById(R.id.right_title);
        ImageView rightLayoutImg = findViewById(R.id.right_more_iv);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerview_id);

        //设置返回按钮监听
        backButton.setOnClickListener(this);
    }

    protected void setupList() {
        titleView.setText("其他消息");
        messages = new ArrayList<>();
        loadMessages();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data, and the empty view shows until the first page arrives.
        adapter = new MessageAdapter(null);
        adapter.setEmptyView(R.layout.empty_message_view);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshContent(recyclerView);
        refreshLayout.autoRefresh();
    }

    protected void setListeners() {
        //刷新
        refreshLayout.setOnRefreshListener(layout -> {
            // Refresh restarts at page 1 and clears the no-more-data flag, so load-more works
            // again after the end was reached.
            pageIndex = 1;
            refreshLayout.setNoMoreData(false);
            loadMessages();
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(layout -> {
            pageIndex++;
            loadMessages();
        });

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            // position indexes messages, which after any load is the adapter's own data list, so
            // each row maps to the item it shows.
            intent.putExtra("content", messages.get(position).getContent());
            intent.putExtra("createTime", messages.get(position).getCreatedTime());
            intent.putExtra("title", messages.get(position).getTitle());
            intent.putExtra("imageUrl", messages.get(position).getUrl());
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }
}
