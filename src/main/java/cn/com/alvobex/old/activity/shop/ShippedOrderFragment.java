/*
 * Shows shop orders in the shipped state (list status "5") as a paged, pull-to-refresh list, with
 * a logistics button on each row. initData requests the page stored in the shared page field.
 * Pull-down resets that field to 1, pull-up increments it, and the callback replaces or extends
 * the orders list the adapter shows. Both OrderRefreshEvent and RefreshEvent, delivered on the
 * main thread, reload the list from page 1, using the EventBus subscription made in onStart and
 * removed in onDestroy.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.shop.ShopOrderAdapter;
import cn.com.alvobex.old.api.shop.ShopOrderListRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.old.event.OrderRefreshEvent;
import cn.com.alvobex.old.event.RefreshEvent;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已发货订单
 */
public class ShippedOrderFragment extends BasicFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShopOrderAdapter adapter;
    /**
     * Backing list for the adapter. Each page-1 result replaces it, later pages are appended to
     * it, and the click handlers look rows up in it by position.
     */
    private List<ShopOrderBean> orders = new ArrayList<>();
    /**
     * 1-based page for the next request, shared by refresh, load-more and both event handlers.
     */
    private int page = 1;

    private AppCompatImageView emptyImage;
    private AppCompatTextView emptyText;
    private LinearLayout emptyLayout;

    public static ShippedOrderFragment newInstance() {
        return new ShippedOrderFragment();
    }

    /**
     * Any OrderRefreshEvent posted on EventBus reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderrefreshEvent(OrderRefreshEvent refreshEvent) {
        page = 1;
        initData();
    }

    @Override
    public void initData() {
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("page", String.valueOf(page));
        // reqPage keeps the page this request asked for, so the callback still knows whether it
        // was a first-page load after page has changed.
        final int reqPage = page;
        reqData.put("status", "5");//已发货
        new ShopOrderListRequest(activity, reqData, new FetchResultListener<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean bean, ErrorMsg msg) {
                if (bean != null) {
                    // A first page swaps in the server's list and passes it to the adapter. An
                    // empty later page only shows the no-more-data toast and leaves page
                    // incremented.
                    if (reqPage == 1) {
                        orders.clear();
                        orders = bean.getData();
                        adapter.setList(orders);
                        adapter.notifyDataSetChanged();
                    } else {
                        List<ShopOrderBean> beans = bean.getData();
                        if (beans.size() > 0) {
                            for (ShopOrderBean b : beans) {
                                orders.add(b);
                            }
                            adapter.setList(orders);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                    if (reqPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // Empty-state visibility depends on the whole list, so an empty later page
                    // does not hide rows already shown.
                    if (orders.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Finish the indicator; a failed later page is requested again next time.
                    if (reqPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        // For example, if page 4 fails while page is still 4, page goes back to 3;
                        // if a refresh has already set page to 1, it is left alone.
                        if (page == reqPage) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        emptyImage = rootView.findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        refreshLayout = rootView.findViewById(R.id.fragment_so_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_so_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Tapping a row opens the order detail screen, passing the order id.
        adapter = new ShopOrderAdapter(orders);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ShopOrderDetailActivity.class);
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Only button 1 is registered. It opens the logistics screen only for orders whose
        // order_status is 12, and taps on other statuses are ignored.
        adapter.addChildClickViewIds(R.id.item_shop_order_btn1);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.item_shop_order_btn1) {
                    if (orders.get(position).getOrder_status() == 12) {
                        //跳转查看物流
                        Intent intent = new Intent(activity, ViewLogisticsActivity.class);
                        intent.putExtra("oid", orders.get(position).getOrder_id());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_order, container, false);
    }

    @Override
    public void initEvents() {
        // Pull-down restarts at page 1; pull-up advances page before fetching.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onStart; events are still delivered between onStop and
        // onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because onStart repeats on every return to the foreground, while
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A RefreshEvent has the same effect as an OrderRefreshEvent: the list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        page = 1;
        initData();
    }

}
