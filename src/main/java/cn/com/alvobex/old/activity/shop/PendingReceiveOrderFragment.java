/*
 * Shows the shop orders awaiting receipt (list status "10") as a paged, pull-to-refresh list, and
 * lets the user act on each order through its row buttons. initData fetches the page held in the
 * shared page field. Pull-down resets that field to 1 and pull-up increments it, and the callback
 * either replaces or extends the orders list the adapter displays. Depending on order_type, the
 * row buttons open the logistics screen or a delay-receipt, self-pickup address or confirm-receipt
 * dialog. A successful confirmation posts ConfirmReceivedEvent, which this fragment also
 * subscribes to, so the list reloads from page 1; a successful delay reloads directly.
 */
package cn.com.alvobex.old.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.shop.ShopOrderAdapter;
import cn.com.alvobex.old.api.shop.SelfInfoRequest;
import cn.com.alvobex.old.api.shop.RawStringRequest;
import cn.com.alvobex.old.api.shop.ShopOrderListRequest;
import cn.com.alvobex.old.api.shop.TrackRawRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.bean.shop.SelfInfoBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.old.event.ConfirmReceivedEvent;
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

/**
 * 待收货订单
 */
public class PendingReceiveOrderFragment extends BasicFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShopOrderAdapter adapter;
    private LinearLayout emptyLayout;
    private AppCompatImageView emptyImage;
    private AppCompatTextView emptyText;
    /**
     * Backing list shown by the adapter. Each page-1 result replaces it outright, later pages are
     * appended to it, and the click handlers look rows up in it by adapter position.
     */
    private List<ShopOrderBean> orders = new ArrayList<>();
    /**
     * 1-based page for the current or next list request; refresh sets it to 1, load-more
     * increments it, and a failed later page rolls it back.
     */
    private int page = 1;

    /**
     * Each dialog field holds the most recently shown dialog of its kind so that its button
     * listeners can dismiss it; showing a new dialog replaces the reference.
     */
    private Dialog zitiDialog = null;
    private Dialog confirmReceiveDialog = null;
    private Dialog delayReceiveDialog = null;

    /**
     * Sends the delay-receipt request for one order. The response is raw JSON text, and only a
     * true "data" field counts as success, which then reloads the list from page 1.
     */
    private void delayReceive(String order_id){
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("order_id", order_id);
        new RawStringRequest(activity, reqData, new FetchResultListener<String>() {
            @Override
            public void onResult(String bean, ErrorMsg msg) {
                if (!TextUtils.isEmpty(bean)) {
                    // fastjson's getBooleanValue yields false when "data" is absent, so a missing
                    // flag is treated as failure and falls through to the error toast.
                    if (JSON.parseObject(bean).getBooleanValue("data")) {
                        ToastUtils.showText("延时收货");
                        page = 1;
                        initData();
                    } else {
                        // On failure the server's description is shown only when one is present;
                        // otherwise the user sees nothing.
                        if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                            ToastUtils.showText(msg.getDesc());
                        }
                    }
                } else {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                }
            }
        });
    }

    public static PendingReceiveOrderFragment newInstance() {
        return new PendingReceiveOrderFragment();
    }

    /**
     * Looks up the self-pickup point for a comma-separated list of goods ids and shows its
     * address, contact name and phone in the pickup dialog; a null result shows the error
     * description instead.
     */
    private void showSelfAddress(String goods_ids) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_ids", goods_ids);
        new SelfInfoRequest(activity, map, new FetchResultListener<SelfInfoBean>() {
            @Override
            public void onResult(SelfInfoBean bean, ErrorMsg msg) {
                if (bean != null) {
                    showZitiDialog(activity, "自提地址：" + bean.getAddress() + "，联系人：" + bean.getSelf_name() + "，联系电话：" + bean.getSelf_telephone());
                } else {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Confirms receipt of an order. When the "data" flag is true, it broadcasts
     * ConfirmReceivedEvent, which reloads this list from page 1, and opens
     * ConfirmDeliverGoodsActivity with the goods of the row at the given position.
     */
    private void confirmDeliver(String order_id,int position) {
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("order_id", order_id);
        new TrackRawRequest(activity, reqData, new FetchResultListener<String>() {
            @Override
            public void onResult(String bean, ErrorMsg msg) {
                if (!TextUtils.isEmpty(bean)) {
                    if (JSON.parseObject(bean).getBooleanValue("data")) {
                        EventBus.getDefault().post(new ConfirmReceivedEvent());
                        // The goods come from the row at the position passed in when the dialog
                        // was opened, and are cast to Serializable so they can be handed to the
                        // activity.
                        ConfirmDeliverGoodsActivity.start(activity, (Serializable) orders.get(position).getGoods(), order_id);
                    } else {
                        if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                            ToastUtils.showText(msg.getDesc());
                        }
                    }
                } else {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread for every ConfirmReceivedEvent, including the one this fragment
     * posts itself, and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConfirmReceivedrefreshEvent(ConfirmReceivedEvent refreshEvent) {
        page = 1;
        initData();
    }


    /**
     * 展示确认收货弹框
     */
    public Dialog showConfirmReceiveDialog(Context context,  final String order_id,final int  position) {
        // A new dialog is built on each call. Because setCancelable(false) is set below,
        // back-press and outside taps do not close it; only its two buttons do.
        this.confirmReceiveDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_receive_shop_dialog, null);

        TextView cancelBtn = view.findViewById(R.id.cancel_tv);
        TextView confirmBtn = view.findViewById(R.id.confirm_tv);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceiveDialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceiveDialog.dismiss();
                confirmDeliver(order_id,position);
            }
        });

        confirmReceiveDialog.setContentView(view);
        confirmReceiveDialog.setCancelable(false);
        confirmReceiveDialog.show();
        return confirmReceiveDialog;
    }

    /**
     * 展示延时收货弹框
     */
    public Dialog showDelayReceiveDialog(Context context,  final String order_id) {
        // Built the same way as the confirm dialog, except that its confirm button triggers
        // delayReceive for the order.
        this.delayReceiveDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.delaydone_receive_shop_dialog, null);

        TextView cancelBtn = view.findViewById(R.id.cancel_tv);
        TextView confirmBtn = view.findViewById(R.id.confirm_tv);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayReceiveDialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayReceiveDialog.dismiss();
                delayReceive(order_id);
            }
        });

        delayReceiveDialog.setContentView(view);
        delayReceiveDialog.setCancelable(false);
        delayReceiveDialog.show();
        return delayReceiveDialog;
    }

    /**
     * 展示取货地址弹框
     */
    public Dialog showZitiDialog(Context context, String content) {
        // Single-button dialog: its text is the prebuilt pickup description, and its button only
        // dismisses it.
        this.zitiDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ziti_dialog, null);

        TextView confirmBtn = view.findViewById(R.id.confirm_tv);
        TextView ziti_content = view.findViewById(R.id.ziti_content);

        ziti_content.setText(content);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zitiDialog.dismiss();
            }
        });

        zitiDialog.setContentView(view);
        zitiDialog.setCancelable(false);
        zitiDialog.show();
        return zitiDialog;
    }

    /**
     * Requests the page held in page, filtered to order status "10". requestPage freezes that
     * number so the callback can tell a first-page reload from a load-more even if page changes in
     * the meantime.
     */
    @Override
    public void initData() {
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("page", String.valueOf(page));
        final int requestPage = page;
        reqData.put("status", "10");//待收货
        new ShopOrderListRequest(activity, reqData, new FetchResultListener<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean bean, ErrorMsg msg) {
                if (bean != null) {
                    // Page 1 replaces the list reference with the server's list. The adapter
                    // receives the new list through setList, so later appends and click lookups
                    // use it.
                    if (requestPage == 1) {
                        orders.clear();
                        orders = bean.getData();
                        adapter.setList(orders);
                        adapter.notifyDataSetChanged();
                    } else {
                        List<ShopOrderBean> beans = bean.getData();
                        // An empty later page leaves the list unchanged and only shows the
                        // no-more-data toast; page keeps its incremented value.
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
                    // Closes whichever indicator was started: the refresh indicator for page 1,
                    // the load-more indicator otherwise.
                    if (requestPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // The list area and the empty placeholder are swapped based on the total row
                    // count, not on the size of this page.
                    if (orders.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                    if (requestPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        // Rolls back only if no refresh or further load-more has changed page
                        // since the request. For example, if page 3 fails while page is still 3,
                        // page becomes 2 and the next load-more asks for 3 again.
                        if (page == requestPage) {
                            page--;
                        }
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
        // The adapter starts on the initial empty list; initData later hands it the fetched list.
        adapter = new ShopOrderAdapter(orders);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_order, container, false);
    }

    @Override
    public void initEvents() {
        // Pull-down reloads from page 1; pull-up requests the next page.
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
        // Tapping a row opens its detail screen, passing the order id.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ShopOrderDetailActivity.class);
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        // Registers the three row buttons so their taps reach the child click listener below.
        adapter.addChildClickViewIds(R.id.item_shop_order_btn1, R.id.item_shop_order_btn2, R.id.item_shop_order_btn3);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                int id = view.getId();
                // Button 1, for status 10 orders only: type 1 opens the logistics screen and type
                // 2 opens the delay-receipt dialog; any other type or status does nothing.
                if (id == R.id.item_shop_order_btn1) {
                    if (orders.get(position).getOrder_status() == 10) {
                        switch (orders.get(position).getOrder_type()) {
                            case 1:
                                //跳转查看物流
                                Intent intent = new Intent(activity, ViewLogisticsActivity.class);
                                intent.putExtra("oid", orders.get(position).getOrder_id());
                                startActivity(intent);
                                break;
                            case 2:
                                showDelayReceiveDialog(activity, orders.get(position).getOrder_id());
                                break;
                        }
                    }
                } else if (id == R.id.item_shop_order_btn2) {
                    // Button 2, for status 10 orders only: type 1 opens the delay-receipt dialog,
                    // and type 2 shows the self-pickup address for the order's goods.
                    if (orders.get(position).getOrder_status() == 10) {
                        switch (orders.get(position).getOrder_type()) {
                            case 1:
                                showDelayReceiveDialog(activity, orders.get(position).getOrder_id());
                                break;
                            case 2:
                                //跳转查看查看去自提点
                                StringBuilder builder = new StringBuilder();
                                // Joins the goods ids with commas. For example, ids 5 and 8 give
                                // "5,8,", and removing the trailing comma leaves "5,8".
                                for (int i = 0; i < orders.get(position).getGoods().size(); i++) {
                                    builder.append(orders.get(position).getGoods().get(i).getGoods_id());
                                    builder.append(",");
                                }
                                builder.deleteCharAt(builder.length() - 1);
                                showSelfAddress(builder.toString());
                                break;
                        }
                    }
                } else if (id == R.id.item_shop_order_btn3) {
                    //物流收货
                    if (orders.get(position).getOrder_status() == 10 && orders.get(position).getOrder_type() == 1) {
                       // Button 3 acts only on status 10, type 1 orders; the row position travels
                       // with the dialog on to confirmDeliver.
                       showConfirmReceiveDialog(activity,orders.get(position).getOrder_id(),position);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart and lasts until onDestroy, so events still arrive while
        // the fragment is stopped; the check avoids unregistering a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so this check keeps EventBus from
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



}
