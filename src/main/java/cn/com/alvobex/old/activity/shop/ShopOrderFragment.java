/*
 * Shows the user's shop orders as a paged, pull-to-refresh list and turns each row's buttons into
 * server requests: cancelling with a chosen reason, deleting, confirming or delaying receipt,
 * looking up a pickup address, adding the goods to the cart again, and paying. initData is the
 * single loader. Actions that change an order reset page to 1 and reload, either by calling
 * initData directly or by posting an EventBus event that this fragment subscribes to between
 * onStart and onDestroy. Payment starts in requestPayment, which stores the order id and channel
 * in fields that startPayResultActivity reads later, then hands off to the WeChat or Alipay SDK.
 */
package cn.com.alvobex.old.activity.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.shop.ReasonAdapter;
import cn.com.alvobex.old.adapter.shop.ShopOrderAdapter;
import cn.com.alvobex.old.api.shop.CancelShopOrderRequest;
import cn.com.alvobex.old.api.shop.SelfInfoRequest;
import cn.com.alvobex.old.api.shop.ReasonListRequest;
import cn.com.alvobex.old.api.shop.RawStringRequest;
import cn.com.alvobex.old.api.shop.ShopActionRequest;
import cn.com.alvobex.old.api.shop.ShopOrderListRequest;
import cn.com.alvobex.old.api.shop.ShopStringRequest;
import cn.com.alvobex.old.api.shop.OrderPayRequest;
import cn.com.alvobex.old.api.shop.TrackRawRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.shop.CanceShoplOrderBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.old.bean.shop.SelfInfoBean;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.dialog.PaymentPopup;
import cn.com.alvobex.old.event.IndexHolder;
import cn.com.alvobex.old.event.MarkerC;
import cn.com.alvobex.old.event.CommentSubmittedEvent;
import cn.com.alvobex.old.event.ReceiptConfirmedEvent;
import cn.com.alvobex.old.event.ShopOrderPaidEvent;
import cn.com.alvobex.old.event.MarkerQ;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.ResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity and rootView come from BasicFragment. initEvents sets listeners on refreshLayout and
 * orderAdapter, and both are created in initViews, so initViews must run before initEvents.
 */
public class ShopOrderFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Created and registered with AppConfig.wxAppId in initViews; payWithWechat sends its PayReq
     * through this object.
     */
    private IWXAPI wxApi;
    /**
     * Holds the last successful response from requestPayment. payWithWechat and payWithAlipay read
     * their parameters from it, so it must be set before either one runs.
     */
    private ShopOrderpayBean payOrderBean;
    /**
     * Rebuilt each time the pay button of an unpaid row is tapped, with that order's total.
     */
    private PaymentPopup payChannelDialog;

    /**
     * Order id of the payment in progress, set by requestPayment and sent as pay_order_id to the
     * result screen. It stays empty until a payment has been started.
     */
    private String orderId = "";

    private LinearLayout emptyLayout;
    private AppCompatImageView emptyImage;
    private AppCompatTextView emptyText;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView orderRecyclerView;
    private ShopOrderAdapter orderAdapter;
    /**
     * Backing list of the order adapter. Every row handler indexes it by the click position, so it
     * must hold the same rows, in the same order, that the adapter shows.
     */
    private List<ShopOrderBean> orders = new ArrayList<>();
    //取消原因列表底部弹窗
    private List<ReasonBean> cancelReasons = new ArrayList<>();
    private ReasonAdapter reasonAdapter;
    /**
     * Each dialog field keeps the most recently built instance so that the dialog's own button
     * listeners can dismiss it.
     */
    private Dialog bottomReasonDialog = null;
    private Dialog confirmReceiveDialog = null;
    private Dialog selfPickupDialog = null;
    private Dialog delayReceiveDialog = null;
    /**
     * 1-based page number sent with the list request. On page 1 initData replaces the list; on
     * higher pages it appends.
     */
    private int page = 1;
    /**
     * Channel picked in the payment popup. Value 2 is checked against the WeChat client and value
     * 1 against the Alipay client. The value chooses the SDK path after requestPayment and is
     * passed to the result screen.
     */
    private int payChannel = 0;

    public static ShopOrderFragment newInstance() {
        return new ShopOrderFragment();
    }

    /**
     * All five subscribers below do the same thing: they reload from the first page on the main
     * thread when their event arrives. They differ only in the event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CommentSubmittedEvent event) {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(MarkerQ event) {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderrefreshEvent(ShopOrderPaidEvent event) {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelOrderrefreshEvent(MarkerC event) {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConfirmReceivedrefreshEvent(ReceiptConfirmedEvent event) {
        page = 1;
        initData();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_order, container, false);
    }

    @Override
    public void initViews() {
        // The API object is created without an app id and then registered with the configured one,
        // before payWithWechat can send a PayReq through it.
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp(AppConfig.wxAppId);
        emptyImage = rootView.findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        refreshLayout = rootView.findViewById(R.id.fragment_so_refresh);
        orderRecyclerView = rootView.findViewById(R.id.fragment_so_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        orderRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the same list instance as orders. initData then calls setList with
        // whatever orders points to, which keeps the adapter and the click indexes in step.
        orderAdapter = new ShopOrderAdapter(orders);
        orderRecyclerView.setAdapter(orderAdapter);
        // Starts with no reasons; showCancelReasonDialog fills the list through loadCancelReasons
        // each time the cancel sheet opens.
        cancelReasons.clear();
    }

    @Override
    public void initEvents() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down resets to page 1, so initData replaces the whole list instead of
                // appending.
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page before the request. If that request fails,
                // initData moves page back one step.
                page++;
                initData();
            }
        });

        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere else on a row opens the detail screen for that order id.
                Intent intent = new Intent(activity, ShopOrderDetailActivity.class);
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });

        // Only these four child views trigger onItemChildClick. The handler branches first by view
        // id and then by order status, so one button can do different things depending on the
        // row's status.
        orderAdapter.addChildClickViewIds(R.id.item_shop_order_btn1, R.id.item_shop_order_btn2, R.id.item_shop_order_btn3, R.id.item_shop_order_delete_iv);
        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.item_shop_order_delete_iv) {
                    deleteOrder(orders.get(position).getOrder_id());
                } else if (viewId == R.id.item_shop_order_btn1) {
                    // Button 1 by status: 0 opens the cancel-reason sheet, 10 depends on order
                    // type, 12 opens logistics, 15 adds the goods to the cart again only when
                    // goods_user_msg_status is 1, and 20 always does. Any other status does
                    // nothing.
                    switch (orders.get(position).getOrder_status()) {
                        case 0:
                            //取消订单
                            showCancelReasonDialog(activity, R.layout.pop_bottom_recyclerview, orders.get(position).getOrder_id());
                            break;
                        case 10:
                            //  状态10待收货 ：
                            switch (orders.get(position).getOrder_type()) {
                                case 1:
                                    // 快递货物-查看物流按钮
                                    Intent intent = new Intent(activity, ViewLogisticsActivity.class);
                                    intent.putExtra("oid", orders.get(position).getOrder_id());
                                    startActivity(intent);
                                    break;
                                case 2:
                                    //自提货物-延时收货按钮
                                    showDelayReceiveDialog(activity, orders.get(position).getOrder_id());
                                    break;
                            }
                            break;
                        case 12:
                            // 查看物流按钮
                            Intent intent = new Intent(activity, ViewLogisticsActivity.class);
                            intent.putExtra("oid", orders.get(position).getOrder_id());
                            startActivity(intent);
                            break;
                        case 15:
                            // 状态15已完成
                            if (orders.get(position).getGoods_user_msg_status() == 1) {
                                //再次购买
                                addGoodsToCart(orders.get(position).getGoods());
                            }
                            break;
                        case 20:
                            // 再次购买
                            addGoodsToCart(orders.get(position).getGoods());

                            break;
                    }
                } else if (viewId == R.id.item_shop_order_btn2) {
                    // Button 2 by status 10: express orders (type 1) ask to delay receipt, and
                    // pickup orders (type 2) fetch the pickup address for the row's goods.
                    switch (orders.get(position).getOrder_status()) {
                        case 10:
                            switch (orders.get(position).getOrder_type()) {
                                case 1:
                                    //快递订单：延时收货
                                    showDelayReceiveDialog(activity, orders.get(position).getOrder_id());
                                    break;
                                case 2:
                                    //自提订单：查看自提地址按钮
                                    StringBuilder appendIds = new StringBuilder();
                                    for (int i = 0; i < orders.get(position).getGoods().size(); i++) {
                                        appendIds.append(orders.get(position).getGoods().get(i).getGoods_id()).append(",");
                                    }
                                    appendIds.deleteCharAt(appendIds.length() - 1);
                                    showSelfPickupAddress(appendIds.toString());
                                    break;
                            }
                            break;
                        case 15:
                            orders.get(position).getGoods_user_msg_status();
                            break;
                    }
                } else if (viewId == R.id.item_shop_order_btn3) {
                    switch (orders.get(position).getOrder_status()) {
                        case 0:
                            // 订单去支付
                            payChannelDialog = new PaymentPopup(activity, orders.get(position).getTotal());
                            payChannelDialog.setPaymentCallback(new PaymentPopup.PaymentCallback() {
                                @Override
                                public void onItemClick(int itemView) {
                                    // Stored in the field because requestPayment, the SDK choice
                                    // and startPayResultActivity all read payChannel, not a
                                    // parameter.
                                    payChannel = itemView;
                                    if (payChannel == 2 && !AppHelper.isWeChatInstalled(activity)) {
                                        ToastUtils.showText("请安装微信客户端");
                                        return;
                                    } else if (payChannel == 1 && !AppHelper.isAlipayInstalled(activity)) {
                                        ToastUtils.showText("请安装支付宝客户端");
                                        return;
                                    }
                                    // A channel other than 1 or 2 passes both install checks and
                                    // reaches this call unchanged.
                                    requestPayment(orders.get(position).getOrder_id());
                                }
                            });

                            break;
                        case 10:
                            // In status 10, button 3 acts only for express orders (type 1), by
                            // asking to confirm receipt.
                            if (orders.get(position).getOrder_type() == 1) {
                                //确认收货
                                showConfirmReceiveDialog(activity, orders.get(position).getOrder_id(), position);
                            }
                            break;
                        case 15:
                            //15状态：评价按钮
                            if (orders.get(position).getGoods_user_msg_status() == 0) {
                                CommitCommentActivity.start(activity, (Serializable) orders.get(position).getGoods(), orders.get(position).getOrder_id());
                            }
                            break;
                    }
                }

            }
        });

    }

    /**
     * 显示确认收货提示窗口
     *
     * @param context
     */
    public Dialog showConfirmReceiveDialog(Context context, String orderId, int position) {
        // Builds a non-cancelable dialog, so it closes only through its two buttons. Confirm
        // dismisses the dialog first and then sends the request, passing position so the success
        // path can read that row's goods.
        confirmReceiveDialog = new Dialog(context, R.style.customDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.confirm_receive_shop_dialog, null);
        TextView cancelTv = root.findViewById(R.id.cancel_tv);
        TextView confirmTv = root.findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceiveDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceiveDialog.dismiss();
                confirmDeliverGoods(orderId, position);
            }
        });
        confirmReceiveDialog.setContentView(root);
        confirmReceiveDialog.setCancelable(false);
        confirmReceiveDialog.show();
        return confirmReceiveDialog;
    }

    /**
     * 显示提货信息提示窗口
     *
     * @param context
     */
    public Dialog showSelfPickupDialog(Context context, String content) {
        // Displays the text built by showSelfPickupAddress. The only button just dismisses the
        // dialog and sends no request.
        selfPickupDialog = new Dialog(context, R.style.customDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.ziti_dialog, null);
        TextView confirmTv = root.findViewById(R.id.confirm_tv);
        TextView contentTv = root.findViewById(R.id.ziti_content);
        contentTv.setText(content);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfPickupDialog.dismiss();
            }
        });
        selfPickupDialog.setContentView(root);
        selfPickupDialog.setCancelable(false);
        selfPickupDialog.show();
        return selfPickupDialog;
    }

    /**
     * 显示延时收货提示窗口
     *
     * @param context
     */
    public Dialog showDelayReceiveDialog(Context context, String orderId) {
        // Uses the same non-cancelable two-button pattern as the confirm-receipt dialog. Confirm
        // calls delayReceiveOrder, which reloads the list on success.
        delayReceiveDialog = new Dialog(context, R.style.customDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.delaydone_receive_shop_dialog, null);
        TextView cancelTv = root.findViewById(R.id.cancel_tv);
        TextView confirmTv = root.findViewById(R.id.confirm_tv);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayReceiveDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayReceiveDialog.dismiss();
                delayReceiveOrder(orderId);
            }
        });

        delayReceiveDialog.setContentView(root);
        delayReceiveDialog.setCancelable(false);
        delayReceiveDialog.show();
        return delayReceiveDialog;
    }

    @Override
    public void initData() {
        // Requests one page of orders of every status. The callback reads page when the response
        // arrives, not when the request was sent, to decide between replacing and appending.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("status", "all");
        new ShopOrderListRequest(activity, params, new FetchResultListener<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean result, ErrorMsg errorMsg) {
                if (result != null) {

                    if (page == 1) {
                        // The old list is cleared, and then the field is pointed at the response
                        // list. Later pages append into that list, and the adapter is handed the
                        // same object so row indexes still match.
                        orders.clear();
                        orders = result.getData();
                        orderAdapter.setList(orders);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        List<ShopOrderBean> orderList = result.getData();
                        // An empty later page only shows the no-more-data toast and leaves the
                        // rows as they are. page keeps the advanced value in this case.
                        if (orderList.size() > 0) {
                            // New rows go after the existing ones. For example, 10 shown rows plus
                            // a page of 10 give 20 rows indexed 0 to 19.
                            for (ShopOrderBean item : orderList) {
                                orders.add(item);
                            }
                            orderAdapter.setList(orders);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }

                    // Closes the indicator that matches the kind of request: refresh for page 1,
                    // load-more for any later page.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // Visibility follows the size of the whole list, not of the latest page. The
                    // empty layout appears only when no order is shown at all.
                    if (orders.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Finish the indicator; a failed later page is requested again next time.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        // For example, if loading page 3 fails, page goes back to 2, so the next
                        // load-more asks for page 3 again.
                        page--;
                        refreshLayout.finishLoadMore();
                    }
                    // The error toast appears only when the error carries a non-empty description;
                    // otherwise the failure is silent apart from the indicator closing.
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 取消原因弹窗显示
     *
     * @param context
     */
    public Dialog showCancelReasonDialog(Context context, int layoutRes,String orderId) {
        // Builds a bottom sheet from layoutRes. That layout must contain the title, close, list
        // and confirm views looked up below.
        bottomReasonDialog = new Dialog(context, R.style.customDialog);
        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView titleTv = root.findViewById(R.id.pop_bottom_rc_title);
        ImageView closeIv = root.findViewById(R.id.pop_bottom_rc_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomReasonDialog.dismiss();
            }
        });
        RecyclerView recyclerView = root.findViewById(R.id.pop_bottom_rc);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts on the current cancelReasons. loadCancelReasons replaces the list
        // when its response arrives, so the sheet can open before the reasons are loaded.
        reasonAdapter = new ReasonAdapter(cancelReasons);
        recyclerView.setAdapter(reasonAdapter);
        loadCancelReasons();
        TextView defineTv = root.findViewById(R.id.pop_bottom_rc_define);
        defineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends a cancel request for each reason marked selected. With none
                // selected nothing happens and the sheet stays open.
                for (int i = 0; i < cancelReasons.size(); i++) {
                    if (cancelReasons.get(i).isSelect()) {
                        bottomReasonDialog.dismiss();
                        cancelOrder(orderId, cancelReasons.get(i).getName());
                    }
                }
            }
        });
        reasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap clears every flag before setting the tapped one, so after the tap only
                // that reason is selected.
                for (ReasonBean item : cancelReasons) {
                    item.setSelect(false);
                }
                cancelReasons.get(position).setSelect(true);
                reasonAdapter.notifyDataSetChanged();
            }
        });

        bottomReasonDialog.setContentView(root);
        bottomReasonDialog.show();
        // Size and gravity are set through the dialog's window after show(): full width, a fixed
        // height taken from a dimension resource, and pinned to the bottom of the screen.
        WindowManager.LayoutParams attributes = bottomReasonDialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ResourceUtils.getDimen(R.dimen.dyw_px_654);
        bottomReasonDialog.getWindow().setAttributes(attributes);
        bottomReasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        return bottomReasonDialog;
    }


    /**
     * 订单提交支付
     *
     * @param orderId
     */
    private void requestPayment(String orderId) {
        // Records the id for startPayResultActivity, then asks the server to prepare payment using
        // the stored channel. The "1" argument is sent as a fixed value.
        this.orderId = orderId;
        new OrderPayRequest(activity, orderId, "1", payChannel + "", new FetchResultListener<ShopOrderpayBean>() {
            @Override
            public void onResult(ShopOrderpayBean data, ErrorMsg errorMsg) {
                if (data != null) {
                    payOrderBean = data;
                    // Nothing happens unless the response has a product_order. A trade_fee of
                    // exactly "0" only shows a toast, with no SDK call and no result screen. Any
                    // other value goes to WeChat when payChannel is 2 and to Alipay otherwise.
                    if (payOrderBean != null && payOrderBean.getProduct_order() != null) {
                        // 0元订单
                        if (payOrderBean.getProduct_order().getTrade_fee().equals("0")) {
                            ToastUtils.showText("支付成功");
                        } else {
                            if (payChannel == 2) {
                                payWithWechat();
                            } else {
                                payWithAlipay();
                            }
                        }
                    }
                } else {
                    ToastUtils.showText(errorMsg.getDesc());
                }

            }
        });
    }

    /**
     * 微信支付
     */
    private void payWithWechat() {
        // Sends nothing unless every nested level of the WeChat app parameters is present. The
        // outcome is handled later in onWxPayEvent, not here.
        if (payOrderBean != null && payOrderBean.getPay_info() != null && payOrderBean.getPay_info().getWechat() != null && payOrderBean.getPay_info().getWechat().getApp() != null) {
            // Each field is copied unchanged from the server response into the SDK request.
            PayReq request = new PayReq();
            request.appId = payOrderBean.getPay_info().getWechat().getApp().getAppid();
            request.partnerId = payOrderBean.getPay_info().getWechat().getApp().getPartnerid();
            request.prepayId = payOrderBean.getPay_info().getWechat().getApp().getPrepayid();
            request.packageValue = payOrderBean.getPay_info().getWechat().getApp().getPackageValue();
            request.nonceStr = payOrderBean.getPay_info().getWechat().getApp().getNoncestr();
            request.timeStamp = payOrderBean.getPay_info().getWechat().getApp().getTimestamp();
            request.sign = payOrderBean.getPay_info().getWechat().getApp().getSign();
            wxApi.sendReq(request);
        }
    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay() {
        if (payOrderBean != null && payOrderBean.getPay_info() != null && payOrderBean.getPay_info().getAlipay() != null && payOrderBean.getPay_info().getAlipay().getApp() != null) {
            // The whole order string prepared by the server is passed to the SDK unchanged.
            final String orderInfo = payOrderBean.getPay_info().getAlipay().getApp();
            // payV2 blocks until the user finishes in the Alipay client, so it runs on a new
            // thread. The result map comes back through payResultHandler with what set to 1.
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payResultHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startPayResultActivity(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
                        // Only the Alipay success path posts ShopOrderPaidEvent. This fragment subscribes to
                        // it, so the list reloads from page 1. The WeChat path in onWxPayEvent
                        // posts nothing.
                        EventBus.getDefault().post(new ShopOrderPaidEvent());
                    } else {
                        // 6001为取消支付，其余为支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            startPayResultActivity(ShopPayResultActivity.PAY_STATE_FAILED, "取消支付");
                        } else {
                            startPayResultActivity(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付回调
     *
     * @param typedHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(TypedHolder typedHolder) {
        // Code 0 opens the result screen as a success, and codes -1 and -2 open it as a failure.
        // Any other code is ignored.
        switch (typedHolder.code) {
            case 0:
                startPayResultActivity(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
                break;
            case -1:
                startPayResultActivity(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                break;
            case -2:
                startPayResultActivity(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers in onStart and unregisters only in onDestroy, so events still reach this
        // fragment while it is stopped. The isRegistered check prevents a second registration when
        // onStart runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 跳转支付结果
     */
    private void startPayResultActivity(int type, String content) {

        // The result screen receives the state together with the orderId and payChannel stored by
        // the most recent payment attempt.
        Intent intent = new Intent(activity, ShopPayResultActivity.class);
        intent.putExtra("pay_type", type);
        intent.putExtra("pay_order_id", orderId);
        intent.putExtra("pay_channel", payChannel);
        startActivity(intent);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId, String reason) {
        // On success this method reloads from page 1 directly instead of posting an event.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("reason", reason);
        new CancelShopOrderRequest(activity, params, new FetchResultListener<CanceShoplOrderBean>() {
            @Override
            public void onResult(CanceShoplOrderBean data, ErrorMsg msg) {
                if (data != null) {
                    ToastUtils.showText("取消成功");
                    page = 1;
                    initData();
                } else {
                    ToastUtils.showText(msg.getDesc());
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // The raw response is parsed with fastjson, and its boolean "data" field decides success.
        // A missing field reads as false and takes the error branch.
        new ShopStringRequest(activity, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String data, ErrorMsg error) {
                if (!TextUtils.isEmpty(data)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                    boolean result = jsonObject.getBooleanValue("data");
                    if (result) {
                        ToastUtils.showText("删除成功");
                        page = 1;
                        initData();
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtils.showText(error.getDesc());
                        }
                    }
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtils.showText(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 查询取消原因列表
     */
    private void loadCancelReasons() {

        // A null or empty response leaves the current reasons and the adapter untouched. Otherwise
        // the field is replaced, so the sheet's confirm handler reads the new list.
        new ReasonListRequest(activity, new FetchResultListener<List<ReasonBean>>() {
            @Override
            public void onResult(List<ReasonBean> data, ErrorMsg errorMsg) {

                if (data != null && data.size() > 0) {
                    cancelReasons = data;
                    reasonAdapter.setList(cancelReasons);
                }
            }
        });

    }

    /**
     * 自提地址查询
     */
    private void showSelfPickupAddress(String str) {
        // goods_ids is the comma-joined list built in the button 2 handler. On success the dialog
        // text combines the address, contact name and phone.
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_ids", str);
        new SelfInfoRequest(activity, params, new FetchResultListener<SelfInfoBean>() {
            @Override
            public void onResult(SelfInfoBean data, ErrorMsg errorMsg) {
                if (data != null) {
                    showSelfPickupDialog(activity, "自提地址：" + data.getAddress() + "，联系人：" + data.getSelf_name() + "，联系电话：" + data.getSelf_telephone());
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmDeliverGoods(String orderId, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // Applies the same boolean "data" check as deleteOrder.
        new TrackRawRequest(activity, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(data)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                    boolean result = jsonObject.getBooleanValue("data");
                    if (result) {
                        // This fragment subscribes to ReceiptConfirmedEvent, so posting it reloads the list from
                        // page 1.
                        EventBus.getDefault().post(new ReceiptConfirmedEvent());
                        // Opens the follow-up screen with this row's goods and the order id.
                        // position is the index captured when the confirm dialog was built.
                        ConfirmDeliverGoodsActivity.start(activity, (Serializable) orders.get(position).getGoods(), orderId);
                    } else {
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtils.showText(errorMsg.getDesc());
                        }
                    }
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 延时收货
     */
    private void delayReceiveOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // Applies the same boolean "data" check. On success this method reloads from page 1
        // directly.
        new RawStringRequest(activity, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(data)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                    boolean result = jsonObject.getBooleanValue("data");
                    if (result) {
                        ToastUtils.showText("延时收货");
                        page = 1;
                        initData();
                    } else {
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtils.showText(errorMsg.getDesc());
                        }
                    }
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 再次购买
     */
    private void addGoodsToCart(List<GoodBean> goods) {
        // Builds one JSON object per goods line with its goods id, norms id and count; for
        // example, two goods produce a two-element array. A JSONException ends the loop, and the
        // items built up to that point are still sent.
        JSONArray itemList = new JSONArray();
        try {
            for (int i = 0; i < goods.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("goods_id", goods.get(i).getGoods_id());
                item.put("goods_norms_id", goods.get(i).getNorms_id());
                item.put("total", goods.get(i).getGoods_total());
                itemList.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //1.构建Map对象
        HashMap<String, String> params = new HashMap<>();
        params.put("goods", itemList.toString());
        new ShopActionRequest(activity, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                // Success is judged only by errorMsg being null; the data string is never read.
                if (errorMsg != null) {
                    ToastUtils.showText(errorMsg.getDesc());
                } else {
                    ToastUtils.showText("已添加至购物车");
                    // IndexHolder(1) is posted before the fragment check, so it is sent even when
                    // the fragment is no longer added.
                    EventBus.getDefault().post(new IndexHolder(1));
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent(activity, ShopCarActivity.class);
                    startActivity(intent);
                    // After a successful add, the cart opens and the hosting activity is finished,
                    // unless the user has left the screen meanwhile.
                    getActivity().finish();
                }
            }
        });
    }
}
