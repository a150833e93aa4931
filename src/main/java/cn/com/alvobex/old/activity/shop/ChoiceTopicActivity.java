/*
 * Shows a paged, pull-to-refresh list of topics and opens a web page for the one tapped. Refresh
 * resets page to 1 and load-more increments it, and both call loadTopics. Its callback replaces
 * the shared topics list on page 1 or appends to it on later pages, hands that same list to the
 * adapter, and stops the matching indicator. Item clicks read topics by adapter position, so
 * topics must stay in step with what the adapter shows.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.TopicAdapter;
import cn.com.alvobex.old.api.shop.AllTopicRequest;
import cn.com.alvobex.old.bean.shop.ShopAllTopicBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTopicActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleName;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TopicAdapter adapter;

    /**
     * The adapter gets this one list instance on every update, and item clicks index into it. It
     * is cleared only by a page-1 result with non-null data.
     */
    private List<ShopAllTopicBean.DataBean> topics = new ArrayList<>();
    /**
     * One-based page of the latest request. Load-more bumps it before requesting, and a failed
     * later page rolls it back.
     */
    private int page = 1;

    private void loadTopics() {
        // Captured so the callback acts on the page it asked for, even if a refresh or another
        // load-more has changed page since.
        final int requestPage = page;
        AllTopicRequest topicRequest = new AllTopicRequest(this, page, new FetchResultListener<ShopAllTopicBean>() {
            @Override
            public void onResult(ShopAllTopicBean topicBean, final ErrorMsg error) {
                if (null != topicBean) {
                    // A page-1 result with null data leaves the current list as it is, while an
                    // empty list clears the screen.
                    if (requestPage == 1) {
                        if (topicBean.getData() != null) {
                            topics.clear();
                            if (topicBean.getData().size() > 0) {
                                topics.addAll(topicBean.getData());
                            }
                            adapter.setNewData(topics);
                        }
                    } else {
                        if (topicBean.getData() != null) {
                            if (topicBean.getData().size() > 0) {
                                for (ShopAllTopicBean.DataBean dataBean :
                                        topicBean.getData()) {
                                    topics.add(dataBean);
                                }
                                adapter.setNewData(topics);
                            } else {
                                // An empty later page keeps the list and only shows a toast. Page
                                // is not rolled back, so the next load-more asks for the following
                                // page.
                                ToastUtils.showText("没有更多数据了");
                            }
                        }
                    }
                }
                // The indicator to stop is chosen from the page value at request time, not the
                // value at callback time.
                if (requestPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    // Rolls back only a failed later page, and only if page was not changed
                    // meanwhile. If page 3 fails while page is still 3, it returns to 2 and the
                    // next load-more asks for 3 again; after a refresh page is 1 and stays 1.
                    if (topicBean == null && page == requestPage) {
                        page--;
                    }
                }

            }
        });
    }

    private void bindListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;
                loadTopics();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadTopics();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // context2 is set in onCreate before bindListeners runs. The tapped topic's URL
                // goes in the WebActivity_data extra.
                Intent intent = new Intent(context2,ShopWebActivity.class);
                intent.putExtra("WebActivity_data",topics.get(position).getH5_url());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        backButton = findViewById(R.id.id_back);
        titleName = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.smart_refresh);

        backButton.setOnClickListener(this);
        titleName.setText("精选专题");
        // The adapter starts empty, and rows appear once a page-1 result calls setNewData.
        adapter = new TopicAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }

    private Context context2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_topic_layout);
        context2 = this;
        // initData must come first because the load callback and bindListeners both use adapter
        // and refreshLayout, which it assigns.
        initData();
        loadTopics();
        bindListeners();
    }
}
