/*
 * Shows the shop's full goods list in a pull-to-refresh RecyclerView that can switch between a
 * one-column list and a two-column grid. initViews finds the views and starts in list mode,
 * loadData wires the buttons and refresh listeners, and initData fetches the current page. Page 1
 * replaces the list and resets the screen to list mode, while later pages are appended. Both
 * layouts share the goods list and open the goods detail screen with the tapped item's id.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.ShopWholeAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.activity.shop.SearchShopActivity;
import cn.com.alvobex.old.activity.shop.ShopDetailActivity;
import cn.com.alvobex.old.bean.shop.WholeListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.com.alvobex.old.api.shop.WholeListRequest2;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城全部页
 */
public class ShopWholeFragment extends BasicFragment implements View.OnClickListener{
    public ImageView backButton;
    public ImageView searchButton;
    public ImageView switchButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ShopWholeAdapter adapter;
    /**
     * Shared by whichever adapter is current. Page 1 replaces this reference, which is why the
     * adapter is rebuilt at that point.
     */
    public List<GoodBean> goods = new ArrayList<>();

    /**
     * A value of 1 is the list layout and 2 is the two-column grid; the switch button icon follows
     * it.
     */
    public int layoutMode = 1;
    /**
     * A 1-based page number sent with the list request. Load-more increments it before requesting,
     * and a failed load-more decrements it again.
     */
    public int page = 1;

    /**
     * The type argument is not used; the fragment is created without arguments.
     */
    public static ShopWholeFragment newInstance(String type) {
        ShopWholeFragment fragment = new ShopWholeFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_whole, container, false);
    }

    @Override
    public void initViews() {
        backButton = rootView.findViewById(R.id.shop_whole_back);
        searchButton = rootView.findViewById(R.id.shop_whole_search);
        switchButton = rootView.findViewById(R.id.shop_whole_switch);
        refreshLayout = rootView.findViewById(R.id.fragment_whole_refresh);
        recyclerView = rootView.findViewById(R.id.mcRecyclerView);

        layoutMode = 1;
        switchButton.setImageResource(R.drawable.switch_list_icon);
        setupListLayout();
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        // Only the current page is sent, so after two load-mores the request asks for page 3.
        params.put("page", String.valueOf(page));

        new WholeListRequest2(hostActivity, params, new ResultCallback<WholeListBean>() {
            @Override
            public void onResult(WholeListBean wholeListBean, ErrorMsg error) {
                if (wholeListBean != null) {
                    if (page == 1) {
                        goods.clear();
                        // The current adapter still holds the old list, so setupListLayout below
                        // builds a new adapter on this one. It also forces list mode after every
                        // refresh.
                        goods = wholeListBean.getData();
                        //需要layoutMode默认为list
                        layoutMode = 1;
                        switchButton.setImageResource(R.drawable.switch_list_icon);
                        setupListLayout();
                    } else {
                        List<GoodBean> list = wholeListBean.getData();
                        // An empty later page leaves page advanced, so the next load-more asks for
                        // the page after it.
                        if (list.size() > 0) {
                            for (GoodBean goodBean:list) {
                                goods.add(goodBean);
                            }
                            // notifyDataSetChanged redraws all rows, not just the appended ones.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText("没有更多数据了");
                        }
                    }

                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        // Rolls back the increment from onLoadMore so the next attempt asks for
                        // the same page again; a failed page 3 leaves page at 2.
                        page--;
                    }
                    // On failure the error's description is shown only when one is given.
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.showText(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 设置点击和刷新监听
     */
    @Override
    public void loadData() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // Pulling down restarts at page 1, which replaces the list; pulling up loads the next
        // page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                initData();
            }
        });
    }

    /**
     * 设置list布局
     */
    private void setupListLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each call creates a new adapter in mode 1 that wraps the same goods list, so the items
        // already loaded stay in place.
        adapter = new ShopWholeAdapter(hostActivity, goods, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopWholeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // The position indexes goods directly, so the adapter must show items in the
                // list's order.
                String goodID = String.valueOf(goods.get(position).getId());
                Intent intent = new Intent(hostActivity, ShopDetailActivity.class);
                intent.putExtra("goods_id", goodID);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置网格布局
     */
    private void applyStatusBarPadding() {
        // Does the same as setupListLayout but with two columns and adapter mode 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ShopWholeAdapter(hostActivity, goods, 2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopWholeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                String goodID = String.valueOf(goods.get(position).getId());
                Intent intent = new Intent(hostActivity, ShopDetailActivity.class);
                intent.putExtra("goods_id", goodID);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_whole_back:
                hostActivity.finish();
                break;
            case R.id.shop_whole_search:
                Intent intent = new Intent(hostActivity, SearchShopActivity.class);
                // Passes type 1 to SearchShopActivity.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.shop_whole_switch:
                // The icon is set for the layout being switched to, and layoutMode is updated
                // after the adapter is rebuilt.
                if (layoutMode == 1) {
                    //改成网格样式，按钮改为grid图片
                    switchButton.setImageResource(R.drawable.switch_grid_icon);
                    applyStatusBarPadding();
                    layoutMode = 2;
                } else {
                    switchButton.setImageResource(R.drawable.switch_list_icon);
                    setupListLayout();
                    layoutMode = 1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "商城全部";
    }
}
