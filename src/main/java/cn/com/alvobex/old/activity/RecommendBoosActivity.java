/*
 * Lists books for the intent's "kid", fetched page by page through DataListRequest into a
 * RecyclerView fed by BookGridAdapter. dataList is one list shared with the adapter.
 * Pull-to-refresh resets the page to 1 and replaces the list's contents, while load-more
 * increments the page and appends. After each change the adapter gets the row count and the
 * last-row remainder for three columns, and either the list or the empty view is shown. The
 * response callback finishes the refresh or load-more indicator, and when a later page's result is
 * null the page number is rolled back.
 */
package cn.com.alvobex.old.activity;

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
import cn.com.alvobex.old.adapter.BookGridAdapter;
import cn.com.alvobex.old.api.DataListRequest;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendBoosActivity extends BaseActivity {

    private ImageView returnImage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BookGridAdapter adapter;
    /**
     * The adapter receives this same list, which is cleared and refilled in place, never replaced.
     */
    private List<DataBean> dataList=new ArrayList<>();
    private TextView emptyView3;
    private int rowCount;
    /**
     * Books per row, used with the list size to work out the row count and the items left over in
     * the last row.
     */
    private int spanCount=3;
    /**
     * The 1-based page of the latest request. Refresh sets it to 1 and load-more increments it,
     * both before calling initData.
     */
    private int page = 1;
    private String kid="";

    private void initView() {
        returnImage=findViewById(R.id.rb_return_iv);
        refreshLayout=findViewById(R.id.bookRefresh);
        recyclerView=findViewById(R.id.rbRecyclerView);
        emptyView3=findViewById(R.id.nothing);
        //配置 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The list is still empty here, so this gives 0 rows and a remainder of 0. Real values are
        // set when the first response arrives.
        rowCount = (int) Math.ceil(dataList.size() * 1.0 / spanCount);//总行数
        int remainder = dataList.size() % spanCount;//余数,最后一行多余列
        adapter = new BookGridAdapter(RecommendBoosActivity.this, dataList,rowCount,remainder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 控制显示
     * @param b 是否显示列表
     */
    private void showList(boolean b) {
        if (b) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView3.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        returnImage.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                initData();
            }
        });
    }

    /**
     * 请求数据
     */
    @Override
    protected void initData() {
        HashMap<String,String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("kid", kid);
        new DataListRequest(this, param, new FetchResultListener<DataListBean>() {
            @Override
            public void onResult(DataListBean result, ErrorMsg msg) {
                if (result != null) {
                    // Page 1 replaces the whole list, so a refresh drops everything loaded
                    // earlier.
                    if (page == 1) {
                        dataList.clear();
                        if (result.getData() != null) {
                            dataList.addAll(result.getData());
                        }
                        if(dataList!=null&&dataList.size()>0){
                            showList(true);
                            // For 7 books, ceil(7 / 3.0) = 3 rows and 7 % 3 = 1, so the last row
                            // holds one book. A remainder of 0 means the last row is full.
                            rowCount = (int) Math.ceil(dataList.size() * 1.0 / spanCount);//总行数
                            int remainder = dataList.size() % spanCount;//余数,最后一行多余列
                            adapter.update(dataList,rowCount,remainder);
                            adapter.notifyDataSetChanged();
                        }else{
                            showList(false);
                        }
                    } else {
                        // A later page is appended. If it comes back empty, the shown books stay
                        // and a "no more data" toast appears.
                        List<DataBean> data = result.getData();
                        if (data != null && data.size() > 0) {
                            for (DataBean itemList : data){
                                dataList.add(itemList);
                            }
                            rowCount = (int) Math.ceil(dataList.size() * 1.0 / spanCount);//总行数
                            int remainder = dataList.size() % spanCount;//余数,最后一行多余列
                            showList(true);
                            adapter.update(dataList,rowCount,remainder);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                } else {
                    // A null result on page 1 hides the list; on a later page the books already
                    // loaded stay visible.
                    if (page == 1) {
                        showList(false);
                    }
                    // A server message is shown when it has text. With no message at all, the
                    // toast says there is no data on page 1 or no more data on a later page.
                    if (msg != null) {
                        if (!TextUtils.isEmpty(msg.getDesc())) {
                            ToastUtils.showText(msg.getDesc());
                        }
                    } else {
                        if (page == 1){
                            ToastUtils.showText("暂无数据");
                        }else{
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                }
                //是第一页时，顶部刷新完成
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    //底部刷新完成
                } else {
                    refreshLayout.finishLoadMore();
                    // Undoing the increment after a null result makes the next load-more ask for
                    // the same page again instead of skipping it.
                    if (result == null) {
                        page--;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if(vId==R.id.rb_return_iv){
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_books);

        // kid is read before initData so the first request carries it in the "kid" parameter.
        kid= this.getIntent().getStringExtra("kid");
        // initView must run before initData because the response callback updates the adapter that
        // initView creates; listeners are attached last.
        initView();
        initData();
        initListener();
    }
}
