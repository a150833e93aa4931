/*
 * Shows a paged, pull-to-refresh list of topics and opens the tapped topic's web page in
 * ShopWebActivity. onCreate finds the views, sends the first page request, then attaches the
 * refresh, load-more and item-click listeners. pageIndex and topicList are shared between those
 * listeners and the request callback. A refresh resets pageIndex to 1 and replaces the list, while
 * load-more increments it and appends. A load-more that gets no response rolls pageIndex back, so
 * the next attempt asks for the same page.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ShopChoiceTopicListAdapter;
import cn.com.alvobex.old.bean.shop.ShopAllTopicBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.base.common.core.listener.ResultCallback;
import library.app.base.core.request.shop.TopicListRequest;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTopicActivity extends BaseActivity {

    //返回
    public ImageView backButton;
    //标题
    public TextView titleText;
    //话题
    public RecyclerView recyclerView;
    //上下拉刷新
    public SmartRefreshLayout refreshLayout;
    //话题列表
    public ShopChoiceTopicListAdapter adapter;

    public Context context;
    /**
     * The one backing list handed to the adapter; item clicks look up topics in it by position, so
     * its order must match the displayed rows.
     */
    public List<ShopAllTopicBean.DataBean> topicList = new ArrayList<>();
    public int pageIndex = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_topic_layout);
        context = this;
        // Must run before loadTopics and bindListeners, because both use adapter and
        // refreshLayout, which stay null until found here.
        initViews();
        loadTopics();
        bindListeners();
    }

    /**
     * 加载话题
     */
    private void loadTopics() {
        // Captures the page at send time, because pageIndex can change (for example, a refresh
        // sets it to 1) before the response comes back.
        final int requestPage = pageIndex;
        new TopicListRequest(this, pageIndex, new ResultCallback<ShopAllTopicBean>() {
            @Override
            public void onResult(ShopAllTopicBean response, ErrorMsg errorMsg) {
                // The page sent with the request picks the branch, so a refresh started meanwhile
                // does not change which branch handles it.
                if (response != null) {
                    if (requestPage == 1) {
                        if (response.getData() != null) {
                            // Cleared even when the first page is empty, so a refresh that returns
                            // nothing removes the old items.
                            topicList.clear();
                            if(response.getData().size() > 0){
                                topicList.addAll(response.getData());
                            }
                            adapter.a(topicList);
                        }
                    } else {
                        // A later page with no items leaves the list unchanged and only shows the
                        // "no more data" toast.
                        if (response.getData() != null) {
                            if (response.getData().size() > 0) {
                                for (ShopAllTopicBean.DataBean dataBean : response.getData()) {
                                    topicList.add(dataBean);
                                }
                                adapter.a(topicList);
                            } else {
                                ToastUtil.show("没有更多数据了");
                            }
                        }
                    }
                }

                // Runs whether or not a response arrived, so the refresh layout is always told a
                // load has ended; which call it gets depends on the page requested.
                if (requestPage == 1) {
                    refreshLayout.e();
                } else {
                    refreshLayout.a();
                    // Rolls back only if no other load has moved pageIndex since. For example, if
                    // page 3 fails while pageIndex is still 3, it becomes 2 and the next load-more
                    // asks for 3 again. If a refresh has meanwhile set it to 1, the check fails
                    // and 1 is kept.
                    if (response == null && pageIndex == requestPage) {
                        pageIndex--;
                    }
                }
            }
        });
    }

    private void bindListeners() {

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so loadTopics sends the next page; after page 1
                // has loaded, this asks for page 2.
                pageIndex++;
                loadTopics();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadTopics();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ShopWebActivity.class);
                // The topic's H5 url is passed under the key "WebActivity_data".
                intent.putExtra("WebActivity_data", topicList.get(position).getH5_url());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.smart_refresh);

        // The click is handled by onClick below, which finishes the screen.
        backButton.setOnClickListener(this);
        titleText.setText("精选专题");

        // Starts with no data; rows appear once the first response is passed to the adapter.
        adapter = new ShopChoiceTopicListAdapter(null);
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

    @Override
    public String getPageTitle() {
        return null;
    }
}
