/*
 * Shows a paged list of recommended books for the kid passed in the intent, loaded through
 * RecommendBooksApi with the current page number. onCreate sets up the views, fires the first
 * load, then installs the listeners. Pull-to-refresh resets page to 1 and reloads, while load-more
 * increments page and appends. Each load that adds books recomputes pageCount and residue from the
 * whole accumulated list with a group size of 3, then hands them with the list to the adapter.
 * dataList is the one list shared by the activity and the adapter, and only a page-1 response
 * clears it.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.api.RecommendBooksApi;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.RecommendBooksAdapter;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐书籍（全部）
 */
public class RecommendBoosActivity extends BaseActivity {

    private ImageView backButton;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RecommendBooksAdapter adapter;
    /**
     * Passed to the adapter at construction and again on each update; a page-1 response clears it,
     * later pages append to it.
     */
    private List<DataBean> dataList = new ArrayList<>();
    private int pageCount;
    /**
     * Used only to compute pageCount and residue; it is not sent to the server, which receives
     * just page and kid.
     */
    private int pageSize = 3;
    /**
     * 1-based page number sent to the API; the callback also reads it to decide between replacing
     * and appending.
     */
    private int page = 1;
    private String kid = "";

    @Override
    public String getTitleText() {
        return "推荐书单";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_books);
        // Sent unchanged as the kid parameter; if the extra is absent, getStringExtra returns
        // null.
        kid = getIntent().getStringExtra("kid");
        initViews();
        loadData();
        setListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.rb_return_iv);
        refreshLayout = findViewById(R.id.bookRefresh);
        recyclerView = findViewById(R.id.rbRecyclerView);
        emptyView = findViewById(R.id.nothing);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The list is still empty here, so pageCount and residue both start at 0 until loadData's
        // callback fills it. With 7 books, ceil(7 / 3.0) = 3 groups and 7 % 3 = 1 left over.
        pageCount = (int) Math.ceil((dataList.size() * 1d / pageSize * 1d));
        int residue = dataList.size() % pageSize;//取余 余数
        adapter = new RecommendBooksAdapter(this, dataList, pageCount, residue);
        recyclerView.setAdapter(adapter);

    }

    private void showContent(boolean flag) {
        if (flag) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        // Params are rebuilt from page and kid on each call, so callers must set page before
        // calling.
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("kid", kid);
        new RecommendBooksApi(this, params, new ResultCallback<DataListBean>() {
            @Override
            public void onResult(DataListBean dataBean, ErrorMsg errorMsg) {
                if (dataBean != null) {
                    if (page == 1) {
                        dataList.clear();
                        if (dataBean.getData() != null) {
                            dataList.addAll(dataBean.getData());
                        }
                        // A null or empty first page empties the list, but nothing is shown or
                        // hidden.
                        if (dataList != null && dataList.size() > 0) {
                            showContent(true);
                            pageCount = (int) Math.ceil((dataList.size() * 1d / pageSize * 1d));
                            int residue = dataList.size() % pageSize;//取余 余数
                            adapter.updateData(dataList, pageCount, residue);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Residue is passed as 0 together with pageCount 0, so the adapter
                            // receives an empty state.
                            pageCount = 0;
                            adapter.updateData(dataList, pageCount, 0);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        List<DataBean> data = dataBean.getData();
                        if (data != null && data.size() > 0) {
                            for (DataBean book : data) {
                                dataList.add(book);
                            }
                            // Counts cover the whole accumulated list, not just this page: 5
                            // loaded plus 4 new gives ceil(9 / 3.0) = 3 groups and residue 0.
                            pageCount = (int) Math.ceil((dataList.size() * 1d / pageSize * 1d));
                            int residue = dataList.size() % pageSize;//取余 余数
                            showContent(true);
                            adapter.updateData(dataList, pageCount, residue);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty later page hides the list and shows the empty view only
                            // when no books are loaded.
                            if (dataList.isEmpty()) {
                                showContent(false);
                            }
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                } else {
                    // A null body shows the server's error text when there is any; with no error
                    // object either, it is reported as no more data.
                    if (errorMsg != null) {
                        if (!TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    } else {
                        ToastUtil.show("没有更多数据了");
                    }
                }
                // Page 1 and later pages end their loading state through different calls on the
                // refresh layout. Only a later page with a null result is rolled back, so the next
                // load-more asks for the same number again.
                if (page == 1) {
                    refreshLayout.e();
                } else {
                    refreshLayout.a();
                    if (dataBean == null) {
                        page--;
                    }
                }
            }
        });
    }

    private void setListeners() {
        // The back click is handled by this activity's onClick.
        backButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback clear dataList before adding the first page
                // again.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before loading; a failed page is rolled back, while an empty
                // page still counts.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rb_return_iv:
                finish();
                break;
        }
    }
}
