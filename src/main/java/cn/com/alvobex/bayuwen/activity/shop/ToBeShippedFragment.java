/*
 * Shows a paged list of shop orders requested with a fixed status filter, and reloads it on
 * pull-to-refresh, on load-more and on two EventBus events. loadData only installs the gesture
 * listeners; each gesture or event adjusts page and calls initData, which sends one request. The
 * callback replaces or extends orders, ends the refresh indicator, and switches between the list
 * and the empty view. orders and page are the state shared by the listeners, the adapter and the
 * callback.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.FragmentShopOrderAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.com.alvobex.bayuwen.api.shop.ShopOrderListApi;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ToBeShippedFragment extends BasicFragment implements View.OnClickListener{
    /**
     * The three empty-state views take the place of refreshLayout whenever a successful load
     * leaves zero orders.
     */
    public AppCompatImageView emptyImage;
    public AppCompatTextView emptyText;
    public LinearLayout emptyLayout;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public FragmentShopOrderAdapter adapter;

    /**
     * Backs the adapter and is indexed by click positions; a first-page response replaces the
     * reference, while later pages append to it.
     */
    public List<ShopOrderBean> orders = new ArrayList<>();

    /**
     * One-based number of the last page asked for: raised by load more, reset to 1 by refresh and
     * by both events, and lowered again after a failed load more.
     */
    public int page = 1;

    public static ToBeShippedFragment newInstance() {
        return new ToBeShippedFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_order, container, false);
    }

    @Override
    public String getPageName() {
        return "商品订单待发货";
    }

    @Override
    public void initViews() {
        emptyImage = (AppCompatImageView) rootView.findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = (AppCompatTextView) rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.fragment_so_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_so_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(manager);

        // The adapter starts with the current list; because a first-page load points orders at a
        // new list, the callback calls setData again to hand the adapter that list.
        adapter = new FragmentShopOrderAdapter(orders);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes orders directly, so orders must hold the same items in the same
                // order as the adapter shows.
                Intent intent = new Intent(hostActivity, ShopOrderDetailActivity.class);
                intent.putExtra("order_id",orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the first button reacts, and only for status 12. It opens the logistics
                // screen with the order id under "oid", the extra ViewLogisticsActivity reads; any
                // other status ignores the tap.
                switch (view.getId()){
                    case R.id.item_shop_order_btn1:
                        if (orders.get(position).getOrder_status() == 12){
                            Intent intent = new Intent(hostActivity, ViewLogisticsActivity.class);
                            intent.putExtra("oid", orders.get(position).getOrder_id());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Nothing is requested here; each gesture only adjusts page and then calls initData.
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
                // page is raised before the request, and the failure branch of initData lowers it
                // again.
                page++;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        // reqPage fixes the page this request is for, so the callback handles the response by that
        // page even if a refresh or an event has changed page in the meantime.
        final int reqPage = page;
        // The status value is fixed, so this fragment only ever lists orders in one state.
        map.put("status","5");
        new ShopOrderListApi(hostActivity, map, new ResultCallback<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean data, ErrorMsg error) {
                if (data != null){
                    // A first-page response replaces the whole list, so a refresh drops orders
                    // that are no longer returned.
                    if (reqPage == 1){
                        orders.clear();
                        orders = data.getData();
                        adapter.setData(orders);
                        adapter.notifyDataSetChanged();
                    }else {
                        List<ShopOrderBean> bean = data.getData();
                        // An empty later page leaves the list unchanged and only shows a toast;
                        // page keeps its raised value.
                        if (bean.size() > 0){
                            for (ShopOrderBean shopOrderBean : bean){
                                orders.add(shopOrderBean);
                            }
                            adapter.setData(orders);
                            adapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                    // Which of the two one-letter calls runs depends only on reqPage, the same
                    // split as in the failure branch.
                    if (reqPage == 1){
                        refreshLayout.e();
                    }else {
                        refreshLayout.a();
                    }

                    // Visibility follows the list size after merging: with zero orders the refresh
                    // layout is hidden and the empty layout is shown.
                    if (orders.size() > 0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (reqPage == 1){
                        refreshLayout.e();
                    }else {
                        refreshLayout.a();
                        // Example: page 3, load more raises it to 4, and the request fails, so
                        // page returns to 3 and the next load more asks for 4 again. If a refresh
                        // set page to 1 meanwhile, page differs from reqPage and is left alone.
                        if (page == reqPage) {
                            page--;
                        }
                    }
                    // On failure the list stays as it was and a raised page is lowered again. A
                    // toast appears only when the error has a non-empty description.
                    if (error != null && !TextUtils.isEmpty(error.getDesc())){
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, and onStart can run again before
        // onDestroy, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from onStart to onDestroy, so events still reach the fragment while
        // it is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both subscribers restart at page 1. They run on the main thread because the reload's
     * callback updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.RefundSuccessEvent event){
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderrefreshEvent(EventMessage.OrderRefreshEvent event){
        page = 1;
        initData();
    }
}
