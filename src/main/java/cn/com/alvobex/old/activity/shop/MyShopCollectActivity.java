/*
 * Shows the user's favourite goods in a paged list with pull-to-refresh, load-more and per-row
 * delete. initData fetches whichever page the shared page field names. The refresh, load-more and
 * delete paths set that field and then call initData. The response handler replaces or extends
 * goodsList, keeps the adapter pointing at it, and switches between the list and an empty layout.
 * onCreate builds the views before loading and wiring listeners, because the response handler and
 * the listeners use the adapter and refresh layout.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.CollectGoodsAdapter;
import cn.com.alvobex.old.api.shop.ParamsStringRequest;
import cn.com.alvobex.old.api.shop.WholeListRequest;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.bean.shop.WholeListBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShopCollectActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView goShoppingButton;
    private LinearLayout emptyLayout;
    /**
     * Backs the adapter and the click handlers; page one reassigns it to the server's list object,
     * so the adapter is handed the current list again after each change.
     */
    private List<GoodBean> goodsList = new ArrayList<>();
    private CollectGoodsAdapter adapter;
    /**
     * One-based page to fetch next; read by initData, written by the refresh, load-more and delete
     * paths, and lowered again when a load-more fails.
     */
    private int page = 1;

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Captured so the handler branches on the page this request asked for, not on whatever
        // page holds when the response arrives.
        final int requestPage = page;

        new WholeListRequest(this, params, new FetchResultListener<WholeListBean>() {
            @Override
            public void onResult(WholeListBean result, ErrorMsg error) {
                try {
                    if (result != null) {
                        if (requestPage == 1) {
                            // The old list is emptied, then replaced by the response's list
                            // object, which becomes the one later pages append to.
                            goodsList.clear();
                            goodsList = result.getData();
                            adapter.setList(goodsList);
                            adapter.notifyDataSetChanged();
                        } else {
                            List<GoodBean> partList = result
                                    .getData();
                            // A later page with no rows keeps the current list and only shows a
                            // no-more-data message.
                            if (partList.size() > 0) {
                                for (GoodBean obj : partList) {
                                    goodsList.add(obj);
                                }
                                adapter.setList(goodsList);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showText("没有更多数据了");
                            }
                        }

                        // Stops only the indicator that belongs to this request's kind: page one
                        // means refresh, any other page means load-more.
                        if (requestPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Visibility follows the list that is now shown, so removing the last
                        // favourite and refreshing reveals the empty layout.
                        if (goodsList.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())){
                            ToastUtils.showText(error.getDesc());
                        }
                        if (requestPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // Undoes the failed load-more's increment only if no newer refresh or
                            // load-more has moved page since. For example, a failed request for
                            // page 3 sets page back to 2, so the next load-more asks for page 3
                            // again.
                            if (page == requestPage) {
                                page--;
                            }
                        }
                    }
                } catch (Exception e){
                    // Any exception in the handler is printed, and the steps after the line that
                    // threw are skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        emptyImage = findViewById(R.id.empty_iv);
        emptyText = findViewById(R.id.empty_tv);
        emptyText.setText("您还没有收藏任何商品哦～");
        emptyImage.setImageResource(R.drawable.shop_nocollect_img);
        goShoppingButton = findViewById(R.id.go_guangguang);
        goShoppingButton.setOnClickListener(this);
        emptyLayout = findViewById(R.id.shop_empty_linear);
        emptyLayout.setVisibility(View.GONE);
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        backButton.setOnClickListener(this);
        titleView.setText(ResourceUtils.getString2(R.string.my_collection));
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView = findViewById(R.id.shoprecylcerview);
        // Created with the current goodsList; the response handler later passes the reassigned
        // list with setList.
        adapter = new CollectGoodsAdapter(goodsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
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
                page++;
                initData();
            }
        });

        // Registers the two child views whose clicks reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.btnDelete, R.id.pic_iv);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnDelete:
                        // Delete sends the favourite record's id (getId), while opening details
                        // sends the goods id (getGid).
                        cancelCollect(goodsList.get(position).getId());
                        break;
                    case R.id.pic_iv:
                        Intent intent = new Intent(MyShopCollectActivity.this, ShopDetailActivity.class);
                        intent.putExtra("goods_id",goodsList.get(position).getGid());
                        startActivity(intent);
                        break;
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            // The empty-state button opens the shop screen and closes this one.
            case R.id.go_guangguang:
                Intent intent = new Intent(this, ShopActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Removes one favourite by record id and, on success, reloads from page one so the list and
     * the empty state reflect the deletion.
     */
    private void cancelCollect(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        new ParamsStringRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                // An empty body is treated as failure, and the error's description is shown when
                // present.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Success requires a true "data" field; a missing or false field falls to the
                    // error branch.
                    if (jsonObject.getBooleanValue("data")){
                        ToastUtils.showText("取消成功");
                        page = 1;
                        initData();
                    }else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())){
                            ToastUtils.showText(error.getDesc());
                        }
                    }
                }else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())){
                        ToastUtils.showText(error.getDesc());
                    }
                }

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_shop_my_layout);
        // Views come first because initData's handler and initListener both use the adapter and
        // refresh layout created there.
        initViews();
        initData();
        initListener();
    }
}
