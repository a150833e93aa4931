/*
 * Shows a paged list of reminder entries of one type, given by the launching intent, inside a
 * pull-to-refresh layout. onCreate reads the type and status, builds the views, starts the first
 * load and then attaches the listeners. Refresh resets pageNum to 1 and load-more raises it.
 * loadData reads pageNum to build the request and again in its callback, to decide whether to
 * replace the list or append to it. Tapping a row reports it as read to the server, clears its
 * marker locally and opens the class detail screen.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.LearningReminderAdapter;
import cn.com.alvobex.old.api.news.NewsListRequest;
import cn.com.alvobex.old.api.news.NewsRawRequest;
import cn.com.alvobex.old.api.news.NewsTextRequest;
import cn.com.alvobex.old.bean.NewsListBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearningReminderActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LearningReminderAdapter adapter;

    /**
     * Backing list shared with the adapter. After a first-page load it becomes the very list
     * returned by the request, so later pages are appended to that list.
     */
    private List<NewsListBean> newsList = new ArrayList<>();
    /**
     * reminderType and status are overwritten from intent extras in onCreate, so they hold null
     * rather than an empty string when an extra is missing. The type is sent as the type parameter
     * of every request here.
     */
    private String reminderType = "";
    private String status = "";
    /**
     * 1-based page index for the next request. Refresh and load-more change it before loadData
     * runs, and loadData rolls it back when a later page comes back empty or fails.
     */
    private int pageNum = 1;

    /**
     * Requests page pageNum of the reminders for reminderType and merges the result into newsList.
     * It then ends the refresh or load-more animation that the page number implies.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", reminderType);
        params.put("page", String.valueOf(pageNum));

        new NewsListRequest(this, params, new FetchResultListener<List<NewsListBean>>() {
            @Override
            public void onResult(List<NewsListBean> entry, ErrorMsg error) {
                if (entry != null) {
                    // Page 1 replaces the whole list; any other page appends its entries in the
                    // order returned.
                    if (pageNum == 1) {
                        newsList.clear();
                        newsList = entry;
                        adapter.setNews(newsList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end of the list, so nothing is appended
                        // and a toast reports it.
                        if (entry.size() > 0) {
                            for (NewsListBean bean : entry) {
                                newsList.add(bean);
                            }
                            adapter.setNews(newsList);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                } else {
                    if (error != null) {
                        if (error != null) {
                            ToastUtils.showText(error.getDesc());
                        }
                    }
                }
                // The initial load started from initData also takes the page-1 branch, so it calls
                // finishRefresh.
                if (pageNum == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    // Undoes the increment from onLoadMore when a later page failed or was empty,
                    // so the next pull asks for the same page again. At pageNum 3 with no entries
                    // it falls back to 2, and the next load-more requests 3 once more.
                    if (entry == null || entry.size() == 0) {
                        pageNum--;
                    }
                }
            }
        });
    }

    private void initView() {
        backView = findViewById(R.id.id_back);
        backView.setOnClickListener(this);

        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtils.getString2(R.string.learning_reminder));

        refreshLayout = findViewById(R.id.lr_refresh);
        recyclerView = findViewById(R.id.lr_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter is created here with the still-empty list, before initData runs, because
        // loadData's callback calls into adapter and refreshLayout.
        adapter = new LearningReminderAdapter(this, newsList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Tells the server an entry was read, keyed by its listIndex and the current type. Success is
     * silent; only an empty reply that comes with an error produces a toast.
     */
    private void markRead(String listIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", reminderType);
        params.put("listIndex", listIndex);

        new NewsRawRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String entry, ErrorMsg error) {
                if (TextUtils.isEmpty(entry)) {
                    if (error != null) {
                        if (error != null) {
                            ToastUtils.showText(error.getDesc());
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        backView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                loadData();
            }
        });

        adapter.setItemClickListener(new LearningReminderAdapter.ReminderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Local state is updated at once instead of waiting for markRead's reply:
                // title_right is cleared and only that row is redrawn.
                markRead(newsList.get(position).getListIndex());
                newsList.get(position).setTitle_right("");
                adapter.notifyItemChanged(position);

                // The details screen receives the entry's kid and class type, with an empty term.
                Intent intent = new Intent(context, FaceClassDetailsActivity.class);
                intent.putExtra("kid", newsList.get(position).getContent().getKid());
                intent.putExtra("type", newsList.get(position).getContent().getClass_type());
                intent.putExtra("term", "");

                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The extra text request is sent first only when the status extra is exactly "0"; a null
        // status simply fails this test. loadData runs in every case.
        if ("0".equals(status)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", reminderType);

            new NewsTextRequest(this, params, new FetchResultListener<String>() {
                @Override
                public void onResult(String entry, ErrorMsg error) {
                    if (TextUtils.isEmpty(entry)) {
                        if (error != null) {
                            if (error != null) {
                                ToastUtils.showText(error.getDesc());
                            }
                        }
                    }
                }
            });
        }
        loadData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.id_back){
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_reminder);

        reminderType = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");

        // initView must come first, since the callback of the load started by initData uses the
        // adapter and the refresh layout. Listeners are attached last, after the first load has
        // begun.
        initView();
        initData();
        initListener();
    }
}
