/*
 * Shows a pull-to-refresh, paged list of shop orders, always requested with status 15, and lets
 * each row open its detail, reorder its goods, open the comment page or delete it. initData is the
 * one fetch path, and the shared page counter decides its result: page 1 replaces the list, while
 * later pages append. Refresh and load more change page before calling it. A successful delete and
 * the three EventBus subscribers reset page to 1 and call it. Registration with EventBus happens
 * in onStart and is removed only in onDestroy, so refresh events also reach a stopped fragment.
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
import cn.com.alvobex.old.api.shop.ShopActionRequest;
import cn.com.alvobex.old.api.shop.ShopStringRequest;
import cn.com.alvobex.old.api.shop.ShopOrderListRequest;
import cn.com.alvobex.old.adapter.shop.ShopOrderAdapter;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.old.event.ConfirmReceivedEvent;
import cn.com.alvobex.old.event.IndexHolder;
import cn.com.alvobex.old.event.OrderListRefreshEvent;
import cn.com.alvobex.old.event.RefreshOrderEvent;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderFragment2 extends BasicFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShopOrderAdapter adapter;
    /**
     * Row clicks index this list by adapter position, so it must hold the rows the adapter shows.
     * A page-1 result replaces the reference instead of filling the existing list.
     */
    private List<ShopOrderBean> orders = new ArrayList<>();
    /**
     * One-based page number sent with each request. Load more raises it before fetching, and a
     * failed later page lowers it again in the callback.
     */
    private int page = 1;
    private AppCompatTextView emptyText;
    private AppCompatImageView emptyImage;
    private LinearLayout emptyLayout;

    public ShopOrderFragment2() {

    }

    public static ShopOrderFragment2 newInstance() {
        return new ShopOrderFragment2();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_order, container, false);
    }

    @Override
    public void initViews() {
        // The empty-state image, text and layout are shown in place of the refresh layout whenever
        // the loaded list is empty.
        emptyImage=rootView.findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText=rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout=rootView.findViewById(R.id.empty_layout);
        refreshLayout = rootView.findViewById(R.id.fragment_so_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_so_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts on the initial empty list; rows appear only after initData returns.
        adapter = new ShopOrderAdapter(orders);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the callback replace the whole list rather than append
                // to it.
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so the callback sees the page being
                // loaded; for example, 2 becomes 3 and page 3 is requested.
                page++;
                initData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ShopOrderDetailActivity.class);
                // The position is read straight from orders, which relies on orders matching the
                // adapter's data.
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        // Child clicks are reported for these four views only; clicks on other views in a row go
        // to the item click listener.
        adapter.addChildClickViewIds(R.id.item_shop_order_btn1, R.id.item_shop_order_btn2, R.id.item_shop_order_btn3, R.id.item_shop_order_delete_iv);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.item_shop_order_btn1:
                        // Reorder acts only when status is 15 and the comment status is 1; any
                        // other combination makes the click do nothing.
                        if (orders.get(position).getOrder_status() == 15 && orders.get(position).getGoods_user_msg_status() == 1) {
                            addGoodsToCart(orders.get(position).getGoods());
                        }
                        break;
                    case R.id.item_shop_order_btn2:
                        break;
                    case R.id.item_shop_order_btn3:
                        //判断订单状态为15
                        if (orders.get(position).getOrder_status() == 15) {
                            //评论状态为0时进入评论页面
                                    if (orders.get(position).getGoods_user_msg_status() == 0){
                                        CommitCommentActivity.start(activity, (Serializable) orders.get(position).getGoods(), orders.get(position).getOrder_id());
                                    }
                        }
                        break;
                    case R.id.item_shop_order_delete_iv:
                        // On success, deleteOrder reloads page 1, so the deleted row disappears
                        // from the list.
                        deleteOrder(orders.get(position).getOrder_id());
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Status is fixed at "15", so only those orders are listed; the click handlers still check
        // the status of each row.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("status", "15");
        new ShopOrderListRequest(activity, map, new FetchResultListener<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean bean, ErrorMsg errorRsp) {
                if (bean != null) {
                    if (page == 1) {
                        // The clear empties the previous list object, and orders then points at
                        // the list from the response.
                        orders.clear();
                        orders = bean.getData();
                        adapter.setNewData(orders);
                        adapter.notifyDataSetChanged();
                    } else {
                        List<ShopOrderBean> data = bean.getData();
                        // An empty later page leaves the list unchanged and only shows a "no more
                        // data" toast.
                        if (data.size() > 0) {
                            for (ShopOrderBean datum : data) {
                                orders.add(datum);
                            }
                            adapter.setNewData(orders);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                    // Page 1 closes the refresh indicator and later pages close the load-more
                    // indicator. This matches which gesture started the request.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // Example: if page 1 returns no orders, the refresh layout is hidden and the
                    // empty layout is shown, so pull-to-refresh is unavailable until a delete or
                    // an event reloads the list.
                    if (orders.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Finish the indicator; a failed later page is requested again next time.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        page--;
                        refreshLayout.finishLoadMore();
                    }
                    if (errorRsp != null && !TextUtils.isEmpty(errorRsp.getDesc())) {
                        ToastUtils.showText(errorRsp.getDesc());
                    }
                }
            }
        });
    }


    /**
     * Sends the order id and reads the response body as JSON. Its boolean "data" field decides
     * success, and fastjson's getBooleanValue yields false when the field is absent.
     */
    private void deleteOrder(String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        new ShopStringRequest(activity, map, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorRsp) {
                if (!TextUtils.isEmpty(s)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                    boolean data = jsonObject.getBooleanValue("data");
                    if (data) {
                        ToastUtils.showText("删除成功");
                        page = 1;
                        initData();
                    } else {
                        // A false "data" or an empty body shows a toast only when errorRsp carries
                        // a description; otherwise the failure is silent.
                        if (errorRsp != null && !TextUtils.isEmpty(errorRsp.getDesc())) {
                            ToastUtils.showText(errorRsp.getDesc());
                        }
                    }
                } else {
                    if (errorRsp != null && !TextUtils.isEmpty(errorRsp.getDesc())) {
                        ToastUtils.showText(errorRsp.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Builds one JSON object per good with goods_id, goods_norms_id and total, then sends the
     * array as a string under "goods". A JSONException ends the loop, but the request still goes
     * out with the goods added before it.
     */
    private void addGoodsToCart(List<GoodBean> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("goods_id", list.get(i).getGoods_id());
                object.put("goods_norms_id", list.get(i).getNorms_id());
                object.put("total", list.get(i).getGoods_total());
                jsonArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goods", jsonArray.toString());
        new ShopActionRequest(activity, map, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorRsp) {
                // Any non-null errorRsp counts as failure, whatever s holds. On success this posts
                // IndexHolder(1) and, while the fragment is still attached, opens the cart and
                // finishes the host activity.
                if (errorRsp != null) {
                    ToastUtils.showText(errorRsp.getDesc());
                } else {
                    ToastUtils.showText("已添加至购物车");
                    EventBus.getDefault().post(new IndexHolder(1));
                    // The request can finish after the fragment is detached. In that case
                    // getActivity() returns null, so the cart is not opened; the toast and the
                    // event have already been sent.
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent(activity, ShopCarActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens only here, pairing with the register in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each restart while the fragment is still registered, and EventBus throws
        // on a second registration, so this check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The subscribers run on the main thread because initData's callback updates views. Each
     * subscriber starts a fresh page-1 load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshOrderEvent event) {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(OrderListRefreshEvent event) {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConfirmReceivedrefreshEvent(ConfirmReceivedEvent event) {
        page = 1;
        initData();
    }
}
