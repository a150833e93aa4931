/*
 * Shows a paged, pull-to-refresh list of shop orders fetched with status "0". From the list the
 * user can open an order, cancel it with a chosen reason, or pay for it through Alipay or WeChat.
 * initViews builds the views and adapter, initEvents wires refresh, load-more and the row buttons,
 * and initData fetches the page held in the page field, either replacing or extending orders.
 * Paying sets payChannel, then requestPay stores orderId and the server's pay data in orderPay.
 * The SDK result comes back through payHandler or the onWxPayEvent subscription, and both open the
 * result screen. Cancelling, the refresh events and a successful Alipay payment all reset page to
 * 1 and reload.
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
import cn.com.alvobex.old.api.shop.OrderPayRequest;
import cn.com.alvobex.old.api.shop.ReasonListRequest;
import cn.com.alvobex.old.api.shop.ShopOrderListRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.shop.CanceShoplOrderBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.dialog.PaymentPopup;
import cn.com.alvobex.old.event.CancelOrderRefreshEvent;
import cn.com.alvobex.old.event.OrderRefreshEvent;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.ResourceUtils;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopOrderFragment3 extends BasicFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShopOrderAdapter orderAdapter;
    /**
     * Backing list for orderAdapter. initData replaces it on page 1 and appends to it on later
     * pages, and row clicks index into it by adapter position.
     */
    private List<ShopOrderBean> orders = new ArrayList<>();
    /**
     * 1-based page number sent with the next list request. Refresh resets it to 1, load-more
     * increments it before the request, and a failed later page decrements it again.
     */
    private int page =1;
    private AppCompatImageView emptyImage;
    private AppCompatTextView emptyText;
    private PaymentPopup payChannelDialog;
    /**
     * requestPay reads it to choose the SDK and sends it to the server, and the result screen
     * receives it too; any value other than 2 takes the Alipay path.
     */
    private int payChannel = 0; // 1：支付宝；2：微信
    /**
     * Cancel reasons shown in the reason dialog. loadCancelReasons swaps in the fetched list only
     * when it is non-empty, and each entry's select flag records the user's pick.
     */
    private List<ReasonBean> reasons = new ArrayList<>();
    /**
     * Holds the most recent reason dialog; the close and confirm handlers dismiss whichever dialog
     * this field holds at the moment of the click.
     */
    private Dialog reasonDialog = null;
    /**
     * Created and registered with the app id in initViews, which payByWechat relies on.
     */
    private IWXAPI wxApi;
    private LinearLayout emptyLayout;
    private ReasonAdapter reasonAdapter;
    /**
     * Pay data from the last successful requestPay. Both pay methods read their SDK parameters
     * from it and do nothing when any part they need is null.
     */
    private ShopOrderpayBean orderPay;


    /**
     * Sends the order id and reason text to the cancel endpoint. On success it reloads from page 1
     * so the order's new state shows; on failure it shows the error's description.
     */
    private void cancelOrder(String id, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id",id);
        map.put("reason",reason);
        new CancelShopOrderRequest(activity, map, new FetchResultListener<CanceShoplOrderBean>() {
            @Override
            public void onResult(CanceShoplOrderBean result, ErrorMsg error) {
                if (result != null){
                    ToastUtils.showText("取消成功");
                    page = 1;
                    initData();
                }else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay(){
        // Needs the whole chain down to the Alipay app string; if any link is null, no payment
        // starts and no message is shown.
        if (orderPay != null && orderPay.getPay_info() != null && orderPay.getPay_info().getAlipay() != null
                && orderPay.getPay_info().getAlipay().getApp() != null) {
            final String app = orderPay.getPay_info().getAlipay().getApp();
            // payV2 returns only when the Alipay flow ends, so it runs on a new thread and hands
            // the result map to payHandler as what = 1.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(app, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }




    /**
     * Bound to the looper of the thread that constructs the fragment, so the pay result is handled
     * there instead of on the pay thread. Only what = 1 is acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startPayResult(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
                        EventBus.getDefault().post(new OrderRefreshEvent());
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        startPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "取消支付");
                    } else {
                        startPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * 微信支付
     */
    private void payByWechat() {
        // Copies the seven fields of the server's WeChat app block into a PayReq unchanged. The
        // outcome arrives later through onWxPayEvent.
        if (orderPay != null && orderPay.getPay_info() != null && orderPay.getPay_info().getWechat() != null
                && orderPay.getPay_info().getWechat().getApp() != null) {
            PayReq payReq = new PayReq();
            payReq.appId = orderPay.getPay_info().getWechat().getApp().getAppid();
            payReq.partnerId = orderPay.getPay_info().getWechat().getApp().getPartnerid();
            payReq.prepayId = orderPay.getPay_info().getWechat().getApp().getPrepayid();
            payReq.packageValue =  orderPay.getPay_info().getWechat().getApp().getPackageValue();
            payReq.nonceStr = orderPay.getPay_info().getWechat().getApp().getNoncestr();
            payReq.timeStamp = orderPay.getPay_info().getWechat().getApp().getTimestamp();
            payReq.sign = orderPay.getPay_info().getWechat().getApp().getSign();
            wxApi.sendReq(payReq);
        }
    }

    public ShopOrderFragment3() {
    }
    public static ShopOrderFragment3 newInstance() {
        return new ShopOrderFragment3();
    }

    /**
     * Opens ShopPayResultActivity with the state, the orderId saved by the last requestPay and the
     * current payChannel, so both fields must still describe the payment being reported.
     */
    private void startPayResult(int state, String msg) {
        Intent intent = new Intent(activity, ShopPayResultActivity.class);
        intent.putExtra("pay_type", state);
        intent.putExtra("pay_order_id", orderId);
        intent.putExtra("pay_channel", payChannel);
        startActivity(intent);
    }

    /**
     * An empty or failed fetch leaves reasons and the adapter untouched and reports nothing.
     */
    private void loadCancelReasons() {
        new ReasonListRequest(activity, new FetchResultListener<List<ReasonBean>>() {
            @Override
            public void onResult(List<ReasonBean> result, ErrorMsg error) {
                if (result != null && result.size() > 0) {
                    reasons = result;
                    reasonAdapter.setList(reasons);
                }
            }
        });
    }

    /**
     * Order being paid; requestPay sets it and startPayResult reads it.
     */
    private String orderId = "";
    private void requestPay(String orderId) {
        this.orderId = orderId;
        // payChannel is sent as text, so choosing WeChat sends "2".
        new OrderPayRequest(activity, orderId, "1", payChannel + "", new FetchResultListener<ShopOrderpayBean>() {
            @Override
            public void onResult(ShopOrderpayBean result, ErrorMsg error) {
                if (result != null){
                    orderPay = result;
                    if (orderPay != null && orderPay.getProduct_order() != null){
                        // Only the exact string "0" counts as free, and it just shows a success
                        // toast without starting an SDK or opening the result screen. Any other
                        // fee text, such as "12.50", starts WeChat when payChannel is 2 and Alipay
                        // otherwise.
                        if (orderPay.getProduct_order().getTrade_fee().equals("0")){
                            ToastUtils.showText("支付成功");
                        }else {
                            if (payChannel == 2) {
                                payByWechat();
                            } else {
                                payByAlipay();
                            }
                        }
                    }

                }else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }


    /**
     * Both subscriptions run on the main thread and reload from page 1. This fragment also posts
     * OrderRefreshEvent itself after a successful Alipay payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelOrderrefreshEvent(CancelOrderRefreshEvent event){
        page = 1;
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderrefreshEvent(OrderRefreshEvent event){
        page = 1;
        initData();
    }


    /**
     * Builds a new bottom dialog from layoutId on every call, with a fresh ReasonAdapter over the
     * current reasons, then starts loadCancelReasons to refresh them. The layout must contain the
     * title, close, list and confirm views looked up here.
     */
    public Dialog showCancelReasonDialog(Context context, int layoutId, final String orderId) {
        reasonDialog = new Dialog(context, R.style.customDialog);
        View inflate = LayoutInflater.from(context).inflate(layoutId, null);
        TextView title = inflate.findViewById(R.id.pop_bottom_rc_title);
        ImageView colse = inflate.findViewById(R.id.pop_bottom_rc_close_iv);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        RecyclerView recyclerView = inflate.findViewById(R.id.pop_bottom_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Created before loadCancelReasons runs, because the fetch callback calls setList on this
        // adapter.
        reasonAdapter = new ReasonAdapter(reasons);
        recyclerView.setAdapter(reasonAdapter);
        loadCancelReasons();
        TextView define = inflate.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the order for each selected reason. The item listener below selects one
                // reason at a time, and with none selected the tap does nothing and the dialog
                // stays open.
                for (int i = 0; i < reasons.size(); i++) {
                    if (reasons.get(i).isSelect()) {
                        reasonDialog.dismiss();
                        cancelOrder(orderId, reasons.get(i).getName());
                    }
                }
            }
        });

        reasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Makes the choice exclusive. For example, tapping position 2 after position 0
                // clears the flag on 0, sets it on 2 and redraws the list.
                for (ReasonBean bean : reasons) {
                    bean.setSelect(false);
                }
                reasons.get(position).setSelect(true);
                reasonAdapter.notifyDataSetChanged();
            }
        });


        reasonDialog.setContentView(inflate);
        reasonDialog.show();
        // The window attributes are set after show(): full width, a fixed height from a dimension
        // resource, and anchored to the bottom.
        WindowManager.LayoutParams p = reasonDialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = ResourceUtils.getDimen(R.dimen.dyw_px_654);
        reasonDialog.getWindow().setAttributes(p);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        return reasonDialog;
    }


    @Override
    public void initData() {
        // Always asks for status "0" with the current page. The callback decides between replace
        // and append by reading page when the response arrives.
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("status","0");
        new ShopOrderListRequest(activity,map, new FetchResultListener<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean result, ErrorMsg error) {
                if (result != null){
                    if (page == 1){
                        orders.clear();
                        // Page 1 swaps orders for the server's list and hands that same list to
                        // the adapter, so later appends and click lookups see what is displayed.
                        orders = result.getData();
                        orderAdapter.setList(orders);
                        orderAdapter.notifyDataSetChanged();
                    }else {
                        List<ShopOrderBean> temp = result.getData();
                        // An empty later page leaves page at the advanced number and only shows a
                        // no-more-data toast; the load-more indicator is still finished below.
                        if (temp.size() > 0){
                            for (ShopOrderBean order:temp) {
                                orders.add(order);
                            }
                            orderAdapter.setList(orders);
                            orderAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                    // Stops the indicator the request came from, judged by page: 1 means
                    // pull-to-refresh, anything else means load-more.
                    if (page==1){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }

                    // The empty state follows the total list size, so an empty later page never
                    // hides orders already shown.
                    if (orders.size() > 0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                }else {
                    // A failed load keeps the current list and visibility, finishes the indicator
                    // and gives a failed later page back. It shows a toast only when the error has
                    // a description.
                    if (page == 1){
                        refreshLayout.finishRefresh();
                    }else {
                        // For example, if page 3 fails, page returns to 2 and the next load-more
                        // asks for page 3 again.
                        page--;
                        refreshLayout.finishLoadMore();
                    }
                    if (error != null){
                        if (!TextUtils.isEmpty(error.getDesc()))
                            ToastUtils.showText(error.getDesc());
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Registers the app id here, before any payByWechat call can send a request.
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp(AppConfig.wxAppId);
        emptyImage = rootView.findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        refreshLayout = rootView.findViewById(R.id.fragment_so_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_so_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on the initially empty orders list, and initData replaces that list
        // later.
        orderAdapter = new ShopOrderAdapter(orders);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_order, container, false);
    }

    /**
     * Wires refresh, load-more, row taps and the two row buttons. It uses refreshLayout and
     * orderAdapter, so initViews must have assigned them first.
     */
    @Override
    public void initEvents() {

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
                // Advanced before the request so initData asks for the next page; a failed request
                // steps it back.
                page++;
                initData();
            }
        });

        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity,ShopOrderDetailActivity.class);
                // The adapter position indexes orders, which initData keeps in step with the list
                // it last gave the adapter.
                intent.putExtra("order_id",orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });

        // Only clicks on these two ids reach onItemChildClick.
        orderAdapter.addChildClickViewIds(R.id.item_shop_order_btn1, R.id.item_shop_order_btn3);
        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.item_shop_order_btn1) {// 取消订单
                    showCancelReasonDialog(activity, R.layout.pop_bottom_recyclerview, orders.get(position).getOrder_id());
                } else if (viewId == R.id.item_shop_order_btn3) {// 支付
                    // A new PaymentPopup is built for each tap with the row's total, and its
                    // callback receives the chosen channel.
                    payChannelDialog = new PaymentPopup(activity,orders.get(position).getTotal());
                    payChannelDialog.setPaymentCallback(new PaymentPopup.PaymentCallback() {
                        @Override
                        public void onItemClick(int payType) {
                            // payChannel is set first because requestPay and the result screen
                            // read it. When the app for the chosen channel is missing, a toast is
                            // shown and no pay request is sent.
                            payChannel = payType;
                            if (payChannel == 2) {
                                if (!AppHelper.isWeChatInstalled(activity)) {
                                    ToastUtils.showText("请安装微信客户端");
                                    return;
                                }
                            }
                            if (payChannel == 1){
                                if (!AppHelper.isAlipayInstalled(activity)) {
                                    ToastUtils.showText("请安装支付宝客户端");
                                    return;
                                }
                            }
                            // position is captured from the button tap, so the order id is read
                            // from orders only when the channel is picked.
                            requestPay(orders.get(position).getOrder_id());
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onStop, so events still reach the fragment after it
        // stops and before it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and the check prevents a second registration, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(TypedHolder bean) {
        // Codes other than 0, -1 and -2 are ignored, and -1 and -2 both open the failed state.
        switch (bean.code) {
            case 0:
                // 微信支付成功返回
                startPayResult(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
                break;
            case -1:
                // 微信支付失败
                startPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                break;
            case -2:
                // 微信支付取消
                startPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                break;
            default:
                break;
        }
    }
}
