/*
 * Shows paged goods search results for a keyword that arrives in the "name" intent extra, in a
 * list or a two-column grid the user can toggle. initData requests the current page for the
 * current keyword, and its callback replaces goodsList on page 1 or appends to it on later pages,
 * then switches between the refresh layout and the empty view. Pull-to-refresh resets page to 1,
 * load-more increments it, and a search action in the edit box sets a new keyword and restarts at
 * page 1, so all of these share the page, keyword and goodsList fields with the callback. Each
 * show*Layout call builds a new adapter over whatever goodsList refers to at that moment.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ShopWholeAdapter;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.bean.shop.WholeListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.base.core.support.request.shop.GoodsListRequest2;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchGoodResultActivity extends BaseActivity {
    public ImageView backView;
    public ImageView switchView;
    public EditText searchEdit;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ShopWholeAdapter shopAdapter;
    public LinearLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView goGuangguangView;

    /**
     * Backs the adapter and both item click listeners; a page-1 response replaces this reference,
     * so the adapter has to be rebuilt afterwards for the view to see the new list.
     */
    public List<GoodBean> goodsList = new ArrayList<>();

    // 1 = list layout, 2 = grid layout
    public int layoutType = 1;
    /**
     * One-based page index. It is raised before a load-more request is sent and lowered again if
     * that request returns no result.
     */
    public int page = 1;
    /**
     * Holds the extra's value, which is null when the extra is absent; it is then put into the
     * request params as null.
     */
    public String keyword = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_good_result);

        // The keyword is read before initViews, because initViews copies it into the search box.
        keyword = getIntent().getStringExtra("name");

        // initViews has to run before initListeners, since initListeners attaches to the views and
        // to the adapter that showListLayout creates here.
        initViews();
        initData();
        initListeners();
    }

    @Override
    public String getPageTitle() {
        return "搜索商品结果";
    }

    private void initViews() {
        emptyImage = findViewById(R.id.empty_iv);
        emptyText = findViewById(R.id.empty_tv);
        goGuangguangView = findViewById(R.id.go_guangguang);
        goGuangguangView.setOnClickListener(this);
        emptyLayout = findViewById(R.id.shop_empty_linear);
        emptyLayout.setVisibility(View.GONE);
        emptyText.setText("抱歉，暂无相关商品");
        emptyImage.setImageResource(R.drawable.empty_goods);
        backView = findViewById(R.id.search_good_back);
        switchView = findViewById(R.id.search_good_switch);
        searchEdit = findViewById(R.id.search_good_edt);
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            // Puts the cursor after the pre-filled text, e.g. after the fourth character for a
            // four-character keyword.
            searchEdit.setSelection(keyword.length());
        }
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView = findViewById(R.id.sgRecyclerView);

        // The page always opens in list layout with the matching switch icon.
        layoutType = 1;
        switchView.setImageResource(R.drawable.switch_list_icon);
        showListLayout();
    }

    /**
     * Builds a two-column grid and a fresh adapter over goodsList, passing 2 to the adapter to
     * match layoutType. Tapping an item opens ShopDetailActivity for that item.
     */
    private void showGridLayout() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        shopAdapter = new ShopWholeAdapter(this, goodsList, 2);
        recyclerView.setAdapter(shopAdapter);
        layoutType = 2;
        shopAdapter.setOnItemClickListener(new ShopWholeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodBean goodBean = goodsList.get(position);
                // The id goes into the extra as text, so an id of 42 is sent as "42".
                String goodsId = String.valueOf(goodBean.getId());
                Intent intent = new Intent(SearchGoodResultActivity.this, ShopDetailActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
            }
        });
    }

    /**
     * List counterpart of showGridLayout: a vertical layout manager, a new adapter given 1, and
     * the same tap-to-detail listener.
     */
    private void showListLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        shopAdapter = new ShopWholeAdapter(this, goodsList, 1);
        recyclerView.setAdapter(shopAdapter);
        layoutType = 1;
        shopAdapter.setOnItemClickListener(new ShopWholeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodBean goodBean = goodsList.get(position);
                String goodsId = String.valueOf(goodBean.getId());
                Intent intent = new Intent(SearchGoodResultActivity.this, ShopDetailActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as text, so page 3 becomes "3".
        params.put("page", String.valueOf(page));
        params.put("name", keyword);
        new GoodsListRequest2(this, params, new ResultCallback<WholeListBean>() {
            @Override
            public void onResult(WholeListBean result, ErrorMsg errorMsg) {
                if (result != null) {
                    // Page 1 replaces the whole list, and any other page appends to it.
                    if (page == 1) {
                        goodsList.clear();
                        // From here on goodsList is the response's own list object, so the
                        // showListLayout call below is what makes the adapter use it.
                        goodsList = result.getData();
                        // A first-page load returns to list layout, even if the user had
                        // picked the grid.
                        layoutType = 1;
                        switchView.setImageResource(R.drawable.switch_list_icon);
                        showListLayout();
                    } else {
                        // The adapter already holds the current goodsList, so appending to it and
                        // notifying is enough, with no rebuild needed.
                        List<GoodBean> curMonthGoods = result.getData();
                        if (curMonthGoods.size() > 0) {
                            for (GoodBean goods : curMonthGoods) {
                                goodsList.add(goods);
                            }
                            shopAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page only shows this toast, and page keeps its raised
                            // value.
                            ToastUtil.showToast("没有更多数据了");
                        }
                    }
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        refreshLayout.a();
                    }
                    // Visibility depends on the whole list, not the last page. For example, if
                    // page 1 had 10 goods and page 2 is empty, the list stays visible.
                    if (goodsList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        refreshLayout.a();
                        // The failed page is rolled back, so the next load-more asks for it again.
                        // For example, page 2 fails, page becomes 1, and the next load-more
                        // requests 2.
                        page -= 1;
                    }
                    // With no error object or an empty description, nothing is shown.
                    if (errorMsg == null || TextUtils.isEmpty(errorMsg.getDesc())) return;
                    ToastUtil.showToast(errorMsg.getDesc());
                }
            }
        });
    }

    private void initListeners() {
        backView.setOnClickListener(this);
        switchView.setOnClickListener(this);

        // Refresh starts over from the first page with the current keyword.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        // Load-more raises page before the request, so the callback sees the new value.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                initData();
            }
        });
        shopAdapter.setOnItemClickListener(new ShopWholeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchGoodResultActivity.this, ShopOrderDetailActivity.class);
                startActivity(intent);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false
                // leaves every other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard();
                    page = 1;
                    // The new keyword replaces the old one for every later refresh and load-more
                    // request.
                    keyword = ListUtil.getText(v);
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_good_back:
                finish();
                break;
            case R.id.search_good_switch:
                // The show methods set layoutType themselves, so each tap switches to the other
                // layout and the next tap switches back.
                if (layoutType == 1) {
                    switchView.setImageResource(R.drawable.switch_grid_icon);
                    showGridLayout();
                } else {
                    switchView.setImageResource(R.drawable.switch_list_icon);
                    showListLayout();
                }
                break;
            // The button in the empty view opens ShopActivity.
            case R.id.go_guangguang:
                startActivity(new Intent(this, ShopActivity.class));
                break;
            default:
                break;
        }
    }
}
