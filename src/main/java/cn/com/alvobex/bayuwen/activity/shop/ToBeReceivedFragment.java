/*
 * Shows the shop orders awaiting receipt (list status 10) in a paged, pull-to-refresh list and
 * handles the actions on each order. initViews binds the views and an adapter over the shared
 * orders list. loadData wires the refresh, load-more and click listeners. initData fetches the
 * page held in pageIndex, replacing the list for page 1 and appending for later pages. The row
 * buttons branch on order_type to open logistics, show pickup info from SelfInfoApi, or open
 * confirm and delay dialogs that call ConfirmReceiveApi or DelayReceiveApi; a successful confirm
 * posts a RefreshEvent that this fragment also receives, and a successful delay reloads page 1
 * directly.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.FragmentShopOrderAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.old.bean.shop.SelfInfoBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import common.client.app.core.network.shop.SelfInfoApi;
import common.client.app.core.network.shop.DelayReceiveApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderListApi;
import common.client.app.core.network.shop.ConfirmReceiveApi;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待收货
 * 物流信息  延时收货
 */
public class ToBeReceivedFragment extends BasicFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    /**
     * The adapter and the click handlers share this list, and the handlers index it by adapter
     * position. initData replaces the instance with the page-1 response list, so don't keep a
     * separate reference to it.
     */
    public List<ShopOrderBean> orders = new ArrayList<>();
    public FragmentShopOrderAdapter orderAdapter;
    /**
     * The 1-based page sent as "page". Load-more increments it before the request. A refresh, a
     * RefreshEvent or a successful delay resets it to 1, and a failed load-more rolls it back.
     */
    public int pageIndex = 1;
    public SmartRefreshLayout refreshLayout;
    /**
     * Each of these fields holds the most recently shown dialog of its kind so that dialog's
     * button listeners can dismiss it. Every show call creates a new Dialog.
     */
    public Dialog zitiDialog = null;
    public Dialog confirmReceiveDialog = null;
    public Dialog delayDoneDialog = null;
    /**
     * Shown in place of refreshLayout when a successful load leaves the list empty.
     */
    public LinearLayout emptyLayout;
    public AppCompatImageView emptyImage;
    public AppCompatTextView emptyText;

    /**
     * 刷新订单事件 待收货页需要刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConfirmReceivedrefreshEvent(EventMessage.RefreshEvent event) {
        // Any RefreshEvent reloads from page 1, including the one this fragment posts after
        // confirming receipt.
        pageIndex = 1;
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStart can run many times while onDestroy runs once, so registration is guarded and
        // removed only here. Events keep arriving while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, which is why each start checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public String getPageName() {
        return "商品订单待收货";
    }

    public static ToBeReceivedFragment newInstance() {
        return new ToBeReceivedFragment();
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        // Captures the page this request is for, because pageIndex can change before the response
        // arrives (another refresh or load-more). The callback branches on requestPage, not on
        // pageIndex.
        final int requestPage = pageIndex;
        // Status 10 is the only status fetched here, matching the order_status == 10 checks in the
        // row-button handler.
        params.put("status", "10");
        new ShopOrderListApi(hostActivity, params, new ResultCallback<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean data, ErrorMsg errorMsg) {
                if (data != null) {
                    if (requestPage == 1) {
                        // Clears the old list, which the adapter also holds, then adopts the
                        // response list as the new orders instance and gives it to the adapter, so
                        // the two keep sharing one list.
                        orders.clear();
                        orders = data.getData();
                        orderAdapter.setNewData(orders);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        List<ShopOrderBean> orde = data.getData();
                        // Later pages are appended to the shared list. An empty later page leaves
                        // the list unchanged and only shows a toast.
                        if (orde.size() > 0) {
                            for (ShopOrderBean shopOrderBean : orde) {
                                orders.add(shopOrderBean);
                            }
                            orderAdapter.setNewData(orders);
                            orderAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }

                    // Stops whichever indicator started this request: pull-to-refresh for page 1,
                    // load-more for the others.
                    if (requestPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // The empty-state toggle runs only on success, so a failed load keeps the
                    // previous visibility.
                    if (orders.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // On failure, the server's description is toasted when it has one, and the
                    // list is left untouched.
                    if (errorMsg != null) {
                        if (!TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                    if (requestPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        // Rolls back a failed load-more so the next one retries the same page. For
                        // example, if page 3 fails, pageIndex returns to 2 and the next load-more
                        // asks for 3 again. The rollback is skipped if a refresh has already moved
                        // pageIndex elsewhere.
                        if (pageIndex == requestPage) {
                            pageIndex--;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Looks up the empty-state views and sets this page's own image and text on them.
        emptyImage = rootView.findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.fragment_so_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_so_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts with the still-empty orders list; initData later swaps its data
        // through setNewData.
        orderAdapter = new FragmentShopOrderAdapter(orders);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void loadData() {
        // A refresh restarts at page 1. Load-more advances pageIndex before requesting, and the
        // failure path in initData undoes that.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                initData();
            }
        });

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击待收货 订单进入订单详情
                Intent intent = new Intent(hostActivity, ShopOrderDetailActivity.class);
                // The position comes straight from the adapter, so it must index the same list as
                // orders.
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Each button's meaning depends on order_type. For type 1 the buttons are
                // logistics, delay and confirm. For type 2 they are delay and pickup info, and
                // button 3 does nothing. Clicks on orders whose status is not 10 are ignored.
                switch (view.getId()) {
                    case R.id.item_shop_order_btn1: //查看物流信息 or 延时收货

                        if (orders.get(position).getOrder_status() == 10) {
                            switch (orders.get(position).getOrder_type()) {
                                case 1: //进入物流信息页
                                    Intent intent = new Intent(hostActivity, ViewLogisticsActivity.class);
                                    intent.putExtra("oid", orders.get(position).getOrder_id());
                                    startActivity(intent);
                                    break;

                                case 2: //延时收货
                                    showDelayDoneDialog(hostActivity, orders.get(position).getOrder_id());
                                    break;
                            }
                        }

                        break;
                    case R.id.item_shop_order_btn2: //自提信息 or 延时收货
                        if (orders.get(position).getOrder_status() == 10) {
                            switch (orders.get(position).getOrder_type()) {
                                case 1: //延时收货
                                    showDelayDoneDialog(hostActivity, orders.get(position).getOrder_id());
                                    break;

                                case 2: //弹框自提地址
                                    // Builds a comma-separated list of the order's goods ids and
                                    // drops the trailing comma. For example, ids 5 and 8 give
                                    // "5,8," and then "5,8".
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < orders.get(position).getGoods().size(); i++) {
                                        sb.append(orders.get(position).getGoods().get(i).getGoods_id()).append(",");
                                    }
                                    sb.deleteCharAt(sb.length() - 1);
                                    requestSelfPickupInfo(sb.toString());
                                    break;
                            }
                        }
                        break;
                    case R.id.item_shop_order_btn3: //确认收货
                        if (orders.get(position).getOrder_status() == 10) {
                            switch (orders.get(position).getOrder_type()) {
                                case 1: //弹框确认收货
                                    showConfirmReceiveDialog(hostActivity, orders.get(position).getOrder_id(), position);
                                    break;
                                case 2: break;//无效
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches the pickup address, contact name and phone for the given goods ids and shows them in
     * the pickup dialog. On failure it only toasts the server description, if there is one.
     */
    private void requestSelfPickupInfo(String goodsIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_ids", goodsIds);
        new SelfInfoApi(hostActivity, params, new ResultCallback<SelfInfoBean>() {
            @Override
            public void onResult(SelfInfoBean data, ErrorMsg errorMsg) {
                if (data != null) {
                    showZitiDialog(hostActivity, "自提地址：" + data.getAddress() + "，联系人：" + data.getSelf_name() + "，联系电话：" + data.getSelf_telephone());
                } else {
                    if (errorMsg != null) {
                        if (!TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds an info dialog whose only button, confirm_tv, dismisses it. setCancelable(false)
     * stops the back key from closing it.
     */
    public Dialog showZitiDialog(Context context, String content) {
        zitiDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.ziti_dialog, null);
        TextView canceltv;
        canceltv = view.findViewById(R.id.confirm_tv);
        TextView tip = view.findViewById(R.id.ziti_content);
        tip.setText(content);
        canceltv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zitiDialog.dismiss();
            }
        });
        zitiDialog.setContentView(view);
        zitiDialog.setCancelable(false);
        zitiDialog.show();
        return zitiDialog;
    }


    /**
     * Asks the user to confirm receipt. Cancel only dismisses the dialog. Confirm dismisses it and
     * then sends the request with the same order id and list position.
     */
    public Dialog showConfirmReceiveDialog(Context context, final String orderId, final int position) {
        confirmReceiveDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.confirm_receive_shop_dialog, null);
        TextView canceltv, confirmtv;
        canceltv = view.findViewById(R.id.cancel_tv);
        confirmtv = view.findViewById(R.id.confirm_tv);
        canceltv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmReceiveDialog.dismiss();
            }
        });
        confirmtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmReceiveDialog.dismiss();
                requestConfirmReceive(orderId, position);
            }
        });
        confirmReceiveDialog.setContentView(view);
        confirmReceiveDialog.setCancelable(false);
        confirmReceiveDialog.show();
        return confirmReceiveDialog;
    }


    private void requestConfirmReceive(String orderId, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new ConfirmReceiveApi(hostActivity, params, new ResultCallback<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // Boolean.TRUE.equals treats a missing or null data field as failure instead
                    // of throwing on unboxing.
                    boolean success = Boolean.TRUE.equals(jsonObject.getBoolean("data"));
                    if (success) {
                        // The posted event also reaches this fragment's own subscriber, which
                        // reloads page 1. The goods of the confirmed order, looked up by position,
                        // are then passed to ConfirmDeliverGoodsActivity together with the order
                        // id.
                        EventBus.getDefault().post(new EventMessage.RefreshEvent());
                        ConfirmDeliverGoodsActivity.start(hostActivity, (Serializable) orders.get(position).getGoods(),orderId);

                    } else {
                        // A false result shows the server's error description, the same as when no
                        // response body arrives.
                        if (errorMsg != null) {
                            if (!TextUtils.isEmpty(errorMsg.getDesc())) {
                                ToastUtil.show(errorMsg.getDesc());
                            }
                        }
                    }
                } else {
                    if (errorMsg != null) {
                        if (!TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                }
            }
        });
    }


    /**
     * Follows the same pattern as the confirm dialog, but its confirm button requests a delay for
     * the order id. No position is needed, because success reloads the whole list.
     */
    public Dialog showDelayDoneDialog(Context context, final String orderId) {
        delayDoneDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.delaydone_receive_shop_dialog, null);
        TextView canceltv, confirmtv;
        canceltv = view.findViewById(R.id.cancel_tv);
        confirmtv = view.findViewById(R.id.confirm_tv);
        canceltv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayDoneDialog.dismiss();
            }
        });
        confirmtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayDoneDialog.dismiss();
                requestDelayReceive(orderId);
            }
        });
        delayDoneDialog.setContentView(view);
        delayDoneDialog.setCancelable(false);
        delayDoneDialog.show();
        return delayDoneDialog;
    }


    private void requestDelayReceive(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new DelayReceiveApi(hostActivity, params, new ResultCallback<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // getBooleanValue yields false when the data field is absent, so only an
                    // explicit true counts as success.
                    boolean success = jsonObject.getBooleanValue("data");
                    if (success) {
                        ToastUtil.show("延时收货");
                        // Reloads from page 1 so the list shows the order after the delay.
                        pageIndex = 1;
                        initData();

                    } else {
                        if (errorMsg != null) {
                            if (!TextUtils.isEmpty(errorMsg.getDesc())) {
                                ToastUtil.show(errorMsg.getDesc());
                            }
                        }
                    }
                } else {
                    if (errorMsg != null) {
                        if (!TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates the fragment layout without attaching it to parent, leaving the attachment to
        // the caller.
        return inflater.inflate(R.layout.fragment_shop_order, parent, false);
    }
}
