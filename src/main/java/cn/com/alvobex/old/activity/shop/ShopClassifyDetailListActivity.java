/*
 * Shows one shop category's sub-categories as selectable conditions in a five-column grid, and the
 * goods of the selected one in a paged two-column grid. onCreate reads the parent id, an optional
 * preselected sub-category id and the title from the launching intent, then initData builds the
 * views, binds the listeners and calls loadCategories. When the sub-categories arrive, one is
 * marked selected, its id is kept in secondCid, and loadGoods requests page 1. Condition taps,
 * pull-to-refresh and load-more all change page and secondCid and then call loadGoods, whose
 * callback merges the results into goodsList and switches between the grid and the empty view.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.ShopClassifyConditionAdapter;
import cn.com.alvobex.old.adapter.shop.ShopClassifyRecommendAdapter;
import cn.com.alvobex.old.api.shop.ShopClassifyDetailListRequest;
import cn.com.alvobex.old.api.shop.ShopIndexCategoryRequest;
import cn.com.alvobex.old.bean.shop.ShopClassifyDetailListBean;
import cn.com.alvobex.old.bean.shop.ShopIndexCategoryBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.decoration.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 商城分类详情列表
 */
public class ShopClassifyDetailListActivity extends BaseActivity {

    // 条件列表
    private RecyclerView conditionRecyclerView;
    // 推荐商品列表
    private RecyclerView recommendRecyclerView;
    private ShopClassifyConditionAdapter conditionAdapter;
    private ShopClassifyRecommendAdapter goodsAdapter;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView goShopButton;
    /**
     * Wraps the goods grid; it is hidden whenever goodsList is empty, and emptyLayout is shown in
     * its place.
     */
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;

    private String titleName;
    /**
     * Full sub-category list from the server. Condition adapter positions index into it even when
     * only the first ten are shown, because visibleCategories is the head of this same list.
     */
    private List<ShopIndexCategoryBean> categories = new ArrayList<>();
    private Intent intent;

    // 当前页面显示的分类列表
    private List<ShopIndexCategoryBean> visibleCategories = null;

    // 返回按钮
    private ImageView backButton;
    // 标题
    private TextView titleText;
    /**
     * Parent category id, sent with both the category request and the goods request.
     */
    private String firstCid = "";
    /**
     * Id of the selected sub-category, replaced on each condition tap; when the intent gives none,
     * it becomes the first category's id.
     */
    private String secondCid = "";
    /**
     * Goods accumulated across pages; the goods adapter is handed this same list, so item click
     * positions index into it.
     */
    private List<ShopClassifyDetailListBean.DataBean> goodsList = new ArrayList<>();

    // 当前页
    private int page = 1;
    /**
     * The activity itself, used to build the detail intent from inside an anonymous listener.
     */
    Context context3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopclassidfy_detaillist);
        intent = getIntent();
        titleName = intent.getStringExtra("title_name");
        firstCid = intent.getStringExtra("first_cid");
        // May be null or empty, in which case loadCategories selects the first category instead of
        // matching an id.
        secondCid = intent.getStringExtra("secound_id");
        context3=this;
        initData();
    }

    @Override
    protected void initData() {
        emptyImage = findViewById(R.id.empty_iv);
        emptyText = findViewById(R.id.empty_tv);
        goShopButton = findViewById(R.id.go_guangguang);
        // The empty state is prepared here but stays hidden until a goods response leaves
        // goodsList empty.
        goShopButton.setVisibility(View.GONE);
        // Clicks go to this activity's onClick, which handles only the back button and passes
        // everything to the base class first.
        goShopButton.setOnClickListener(this);
        emptyLayout = findViewById(R.id.shop_empty_linear);
        emptyLayout.setVisibility(View.GONE);
        emptyText.setText("抱歉，该分类下暂无商品～");
        emptyImage.setImageResource(R.drawable.empty_goods);
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.title_name);
        titleText.setText(titleName);
        refreshLayout = findViewById(R.id.smart_refresh);
        // 条件列表
        conditionRecyclerView = findViewById(R.id.condition_recyclerview);
        // 推荐商品列表
        recommendRecyclerView = findViewById(R.id.tuijian_recyclerview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        conditionRecyclerView.setLayoutManager(gridLayoutManager);
        conditionRecyclerView.addItemDecoration(new GridItemDecoration(this));
        // Both adapters start with no data; their lists are filled later from the request
        // callbacks.
        conditionAdapter = new ShopClassifyConditionAdapter(null);
        conditionRecyclerView.setAdapter(conditionAdapter);

        recommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recommendRecyclerView.addItemDecoration(new GridItemDecoration(this));
        goodsAdapter = new ShopClassifyRecommendAdapter(null);
        recommendRecyclerView.setAdapter(goodsAdapter);

        // Must run after the adapters and refreshLayout exist, since it registers listeners on
        // them, and before loading, so the first results already respond to taps.
        bindListeners();
        loadCategories();
    }

    /**
     * 获取分类所有条件
     */
    private void loadCategories() {
        // When the result is null or empty, nothing else happens: no goods request is made and the
        // empty view stays hidden.
        ShopIndexCategoryRequest categoryRequest = new ShopIndexCategoryRequest(this, firstCid, new FetchResultListener<List<ShopIndexCategoryBean>>() {
            @Override
            public void onResult(List<ShopIndexCategoryBean> shopIndexCategoryBeans, ErrorMsg errorMsg) {
                if (shopIndexCategoryBeans != null && shopIndexCategoryBeans.size() > 0) {
                    categories = shopIndexCategoryBeans;
                    // With a preset id, only an exact id match is marked selected; if none
                    // matches, nothing is highlighted and goods are still requested with that id.
                    if (!TextUtils.isEmpty(secondCid)) { // 匹配默认选中项
                        for (int i = 0; i < categories.size(); i++) {
                            if (secondCid.equals(categories.get(i).getId())) {
                                categories.get(i).setSelect(true);
                                secondCid = categories.get(i).getId();
                            }
                        }
                    } else { // 默认选中第一个
                        categories.get(0).setSelect(true);
                        secondCid = categories.get(0).getId();
                    }

                    // 保留前9个，多余的折叠
                    if (categories.size() > 9) {
                        visibleCategories = new ArrayList<>();
                        visibleCategories = categories.subList(0, 10);
                        // 重置type
                        for (int i = 0; i < visibleCategories.size(); i++) {
                            if (i < 9) { // 前9个按默认为正常
                                visibleCategories.get(i).setType(0);
                            } else {
                                visibleCategories.get(i).setType(1);
                            }
                        }
                        conditionAdapter.setList(visibleCategories);
                    } else {
                        conditionAdapter.setList(categories);
                    }

                    // 加载可选分类商品
                    page = 1;
                    loadGoods();
                }
            }
        });
    }

    /**
     * 加载商品
     */
    private void loadGoods() {
        ShopClassifyDetailListRequest detailListRequest = new ShopClassifyDetailListRequest(this, firstCid, secondCid, String.valueOf(page), new FetchResultListener<ShopClassifyDetailListBean>() {
            @Override
            public void onResult(ShopClassifyDetailListBean shopClassifyDetailListBean, ErrorMsg errorMsg) {
                if (shopClassifyDetailListBean != null) {
                    // Page 1 replaces the list; a later page is appended, and an empty later page
                    // only shows a "no more data" toast.
                    if (page==1){
                        goodsList.clear();
                        goodsList.addAll(shopClassifyDetailListBean.getData());
                    }else {
                        if (shopClassifyDetailListBean.getData().size()>0){
                            for (ShopClassifyDetailListBean.DataBean dataBean: shopClassifyDetailListBean.getData()) {
                                goodsList.add(dataBean);
                            }
                        }else {
                            ToastUtils.showText("没有更多数据了");
                        }

                    }

                    goodsAdapter.setList(goodsList);

                }
                // Stops whichever spinner started this request. When a later page fails (null
                // response), page is stepped back. For example, a failed page 3 returns page to 2,
                // so the next load-more asks for 3 again.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    if (shopClassifyDetailListBean == null) {
                        page--;
                    }
                }
                // The empty view is chosen from the accumulated list, not from this response, so
                // an empty later page keeps the grid visible.
                if (goodsList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // condition_name selects a category and reloads goods; condition_name1 expands the
        // collapsed list.
        conditionAdapter.addChildClickViewIds(R.id.condition_name, R.id.condition_name1);
        conditionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.condition_name:
                        // Every selection in the full list is cleared and then position i is
                        // selected. i is valid for the ten-item view too, since that view is a
                        // prefix of categories.
                        for (int j = 0; j < categories.size(); j++) {
                            categories.get(j).setSelect(false);
                        }
                        categories.get(i).setSelect(true);
                        secondCid = categories.get(i).getId();
                        conditionAdapter.notifyDataSetChanged();
                        page = 1;
                        loadGoods();
                        break;
                    case R.id.condition_name1:
                        // Resetting every type to 0 and showing the full list turns the tenth item
                        // back into a normal condition and reveals the rest.
                        for (int j = 0; j < categories.size(); j++) {
                            categories.get(j).setType(0);
                        }
                        conditionAdapter.setList(categories);
                        break;
                }
            }
        });

        conditionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });


        // Page is increased before the request; loadGoods steps it back if the response is null.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadGoods();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The grid is emptied at once, so it stays blank until page 1 returns.
                goodsList.clear();
                goodsAdapter.setList(goodsList);
                page = 1;
                loadGoods();
            }
        });


        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The goods id is converted to a string for the goods_id extra read by the detail
                // screen.
                String goodId=String.valueOf(goodsList.get(i).getId());
                Intent intent1 = new Intent(context3, ShopDetailActivity.class);
                intent1.putExtra("goods_id", goodId);
                startActivity(intent1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }
}
