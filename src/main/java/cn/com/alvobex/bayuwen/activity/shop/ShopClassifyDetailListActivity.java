/*
 * Shows one shop category's sub-categories as a five-column grid of filter chips, and the goods of
 * the selected sub-category as a two-column list that loads page by page. onCreate reads the title
 * and the first and second category ids from the intent, then calls initView, which builds the
 * views and calls loadCategories. That request picks the selected sub-category and starts
 * loadGoods at page 1. Tapping a chip, pulling to refresh or loading more each set page and call
 * loadGoods again, which merges results into goods and switches between the list and an empty
 * view.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ClassifyDetailConditionAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ClassifyDetailRecommedAdapter;
import cn.com.alvobex.old.bean.shop.ShopClassifyDetailListBean;
import cn.com.alvobex.old.bean.shop.ShopIndexCategoryBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.decoration.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.core.shared.api.shop.CategoryListRequest;
import cn.com.alvobex.bayuwen.api.shop.GoodsListRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分类列表
 */
public class ShopClassifyDetailListActivity extends BaseActivity {

    public RecyclerView conditionRecyclerView;
    public RecyclerView extraRecyclerView;
    public RecyclerView recommendRecyclerView;
    public ClassifyDetailConditionAdapter conditionAdapter;
    public ClassifyDetailRecommedAdapter recommendAdapter;
    public SmartRefreshLayout refreshLayout;
    //标题名称
    public String titleName;
    public ImageView backIv;
    public TextView titleTv;
    public Context activityContext;
    /**
     * Full sub-category list from the last non-empty result. Chip positions from the adapter index
     * into it, which works because the shortened list is its first ten entries.
     */
    public List<ShopIndexCategoryBean> categories = new ArrayList<>();
    /**
     * Stays null unless more than nine categories arrive; then it holds the first ten entries as a
     * subList view of categories.
     */
    public List<ShopIndexCategoryBean> visibleCategories = null;
    public Intent intent;
    //选中分类Id
    public String firstCid = "";
    //条件选中分类Id
    public String secondId = "";
    public List<ShopClassifyDetailListBean.DataBean> goods = new ArrayList<>();
    /**
     * 1-based page sent to GoodsListRequest. Load-more raises it before the request, and loadGoods
     * lowers it again if a later page returns nothing.
     */
    public int page = 1;
    public TextView emptyTv;
    public ImageView emptyIv;
    public TextView goGuangguangTv;
    public LinearLayout emptyLayout;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back arrow is handled here; goGuangguangTv also routes here but matches no
        // case.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initView() {
        emptyIv = (ImageView) findViewById(R.id.empty_iv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        goGuangguangTv = (TextView) findViewById(R.id.go_guangguang);
        // The empty-state views start hidden; loadGoods shows emptyLayout only after a goods
        // request finishes with no goods held.
        goGuangguangTv.setVisibility(View.GONE);
        goGuangguangTv.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.shop_empty_linear);
        emptyLayout.setVisibility(View.GONE);
        emptyTv.setText("抱歉，该分类下暂无商品～");
        emptyIv.setImageResource(R.drawable.empty_goods);
        backIv = (ImageView) findViewById(R.id.id_back);
        backIv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_name);
        // titleName must already have been read in onCreate, since it is applied here.
        titleTv.setText(titleName);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        conditionRecyclerView = (RecyclerView) findViewById(R.id.condition_recyclerview);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.tuijian_recyclerview);

        conditionRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        conditionRecyclerView.addItemDecoration(new GridItemDecoration(this));
        conditionAdapter = new ClassifyDetailConditionAdapter(null);
        conditionRecyclerView.setAdapter(conditionAdapter);

        recommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recommendRecyclerView.addItemDecoration(new GridItemDecoration(this));
        recommendAdapter = new ClassifyDetailRecommedAdapter(null);
        recommendRecyclerView.setAdapter(recommendAdapter);

        // bindListeners uses conditionAdapter, recommendAdapter and refreshLayout, so it must
        // follow their creation above.
        bindListeners();
        //加载分类条件
        loadCategories();
    }

    /**
     * 加载分类列表
     */
    private void loadCategories() {
        new CategoryListRequest(this, firstCid, new ResultCallback<List<ShopIndexCategoryBean>>() {
            @Override
            public void onResult(List<ShopIndexCategoryBean> shopIndexCategoryBeans, ErrorMsg errorMsg) {
                // A null or empty result leaves the chips, goods and empty view untouched and
                // sends no goods request.
                if (shopIndexCategoryBeans != null && shopIndexCategoryBeans.size() > 0) {
                    categories = shopIndexCategoryBeans;
                    // With a requested secondId, the matching category is marked selected; if none
                    // matches, nothing is marked and secondId is kept as given. With no secondId
                    // (null or empty), the first category is selected.
                    if (!TextUtils.isEmpty(secondId)) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (secondId.equals(categories.get(i).getId())) {
                                categories.get(i).setSelect(true);
                                secondId = categories.get(i).getId();
                            }
                        }
                    } else {
                        categories.get(0).setSelect(true);
                        secondId = categories.get(0).getId();
                    }
                    // More than nine categories are cut to ten chips: indices 0 to 8 get type 0
                    // and index 9 gets type 1. The condition_name1 handler in bindListeners later
                    // resets every type to 0 and passes the full list. For example, 14 categories
                    // show 10 chips in two rows of five, and exactly 9 pass through whole.
                    if (categories.size() > 9) {
                        visibleCategories=new ArrayList<>();
                        // The subList is a view over categories, so its elements are the same
                        // objects and the type changes below show in the full list too.
                        visibleCategories=categories.subList(0, 10);
                        for (int i = 0; i < visibleCategories.size(); i++) {
                            if (i < 9) {
                                visibleCategories.get(i).setType(0);
                            } else {
                                visibleCategories.get(i).setType(1);
                            }
                        }
                        conditionAdapter.a(visibleCategories);
                    } else {
                        conditionAdapter.a(categories);
                    }
                    // A new category list always restarts paging from page 1.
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
        // firstCid, secondId and page are read when the request is built, so callers must set them
        // before calling.
        new GoodsListRequest(this, firstCid, secondId, String.valueOf(page), new ResultCallback<ShopClassifyDetailListBean>() {
            @Override
            public void onResult(ShopClassifyDetailListBean shopClassifyDetailListBean, ErrorMsg errorMsg) {
                if (shopClassifyDetailListBean != null) {
                    // Page 1 replaces goods, and a later page appends to it; an empty later page
                    // only toasts that there is no more data.
                    if (page == 1) {
                        goods.clear();
                        goods.addAll(shopClassifyDetailListBean.getData());
                    } else {
                        if(shopClassifyDetailListBean.getData().size()>0){
                            for (ShopClassifyDetailListBean.DataBean bean : shopClassifyDetailListBean.getData()) {
                                goods.add(bean);
                            }
                        }
                        else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                    recommendAdapter.a(goods);
                }
                // Which refreshLayout call runs depends only on page, and it runs whether or not
                // the request succeeded.
                if (page == 1) {
                    refreshLayout.e();
                } else {
                    refreshLayout.a();
                }
                // A failed later page is rolled back so the next load-more asks for it again. For
                // example, a failure on page 3 leaves page at 2, and load-more raises it back to
                // 3.
                if (shopClassifyDetailListBean == null && page > 1) {
                    page--;
                }
                // Visibility depends on the accumulated goods rather than on this response. A
                // failed page 2 still shows the list if page 1 had items, and an empty page 1
                // hides the list and shows the empty view.
                if(goods.size()>0){
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void bindListeners() {
        conditionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.condition_name:
                        // Clears every selection, marks position i and makes its id the filter,
                        // then reloads goods from page 1. Position i indexes categories, which is
                        // valid for both the ten-chip list and the full list because both start at
                        // entry 0.
                        for (int k = 0; k < categories.size(); k++) {
                            categories.get(k).setSelect(false);
                        }
                        categories.get(i).setSelect(true);
                        secondId = categories.get(i).getId();
                        conditionAdapter.notifyDataSetChanged();
                        page = 1;
                        loadGoods();
                        break;
                    case R.id.condition_name1:
                        // Resets every type to 0 and hands the full categories list to the adapter
                        // in place of the shortened ten-entry list.
                        for (int k = 0; k < categories.size(); k++) {
                            categories.get(k).setType(0);
                        }
                        conditionAdapter.a(categories);
                        break;
                    default:
                        break;
                }
            }
        });

        conditionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, and loadGoods undoes the raise on failure.
                page++;
                loadGoods();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the list before the request so old goods are not shown while page 1
                // reloads.
                goods.clear();
                recommendAdapter.a(goods);
                page = 1;
                loadGoods();
            }
        });
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes goods, the same list last passed to recommendAdapter; the
                // numeric id is passed as a string under goods_id.
                String goods_id = String.valueOf(goods.get(i).getId());
                Intent intent = new Intent(activityContext, ShopDetailActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopclassidfy_detaillist);
        // The extras are read before initView because it shows titleName, and loadCategories uses
        // firstCid and secondId.
        intent = getIntent();
        titleName = intent.getStringExtra("title_name");
        firstCid = intent.getStringExtra("first_cid");
        secondId = intent.getStringExtra("secound_id");
        // The goods click listener reads activityContext to build the detail intent.
        activityContext = this;
        initView();
    }
}
