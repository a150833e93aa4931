/*
 * Displays one shop order, loaded with the "order_id" intent extra, and routes each action that
 * the order's status allows. onCreate binds the views. initData then requests the detail, and its
 * callback stores the result in orderDetail. The callback also switches on order status and
 * delivery type to set the icon, texts, bottom buttons and logistics row, and starts a one-second
 * Timer countdown for an unpaid order. onClick and the adapter listeners read orderDetail to open
 * dialogs, send requests or start other screens. Payment goes through payOrder, then the Alipay
 * SDK on a worker thread (reporting back through handler) or a WeChat PayReq, and both paths can
 * end in openPayResult.
 */
package cn.com.alvobex.old.activity.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.ReasonAdapter;
import cn.com.alvobex.old.adapter.shop.ShopDetailGoodItemAdapter;
import cn.com.alvobex.old.api.shop.ApplyReasonRequest;
import cn.com.alvobex.old.api.shop.AfterSalesApplyRequest;
import cn.com.alvobex.old.api.shop.CancelShopOrderRequest;
import cn.com.alvobex.old.api.shop.ReasonListRequest;
import cn.com.alvobex.old.api.shop.ShopOrderDetailRequest;
import cn.com.alvobex.old.api.shop.RawStringRequest;
import cn.com.alvobex.old.api.shop.ShopStringRequest;
import cn.com.alvobex.old.api.shop.OrderPayRequest;
import cn.com.alvobex.old.api.shop.TrackRawRequest;
import cn.com.alvobex.old.api.shop.ShopActionRequest;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.old.bean.shop.ApplyBean;
import cn.com.alvobex.old.bean.shop.ApplyReasonBean;
import cn.com.alvobex.bayuwen.bean.shop.CanceShoplOrderBean;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.dialog.PaymentPopup;
import cn.com.alvobex.old.event.IndexHolder;
import cn.com.alvobex.old.event.OrderChangedEvent;
import cn.com.alvobex.old.event.OrderRefreshEvent;
import cn.com.alvobex.old.event.PaySuccessEvent;
import cn.com.alvobex.old.event.RefundApplyEvent;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.DurationFormatter;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.widget.decoration.ColorItemDecoration;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import component.toolkit.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description 商城订单详情
 */
public class ShopOrderDetailActivity extends BaseActivity {
    /**
     * Its layout params are captured in scrollLayoutParams, so initData can change the bottom
     * margin depending on whether the bottom button bar is shown.
     */
    private NestedScrollView scrollView;

    private TextView statusTv,statusDescTv;

    private ImageView statusIv;

    //未支付时的倒计时
    private Timer countdownTimer = new Timer();
    /**
     * The task currently scheduled on countdownTimer, kept so a later initData can cancel it
     * before scheduling a replacement.
     */
    private TimerTask countdownTask;
    /**
     * Written by the Timer thread on every tick and by initData on the main thread, and read when
     * building the label; volatile makes each write visible to the other threads.
     */
    private volatile long remainingMillis;


    /**
     * selfMentionTv gets the text "快递" or "自提" according to the delivery type, while the other
     * three show the contact and address fields of the loaded order.
     */
    private TextView nameTv,phoneTv,selfMentionTv,addressTv;

    private RecyclerView goodsRecyclerView;

    /**
     * Handed to the adapter at construction; initData later replaces the adapter's data with the
     * goods of each loaded order.
     */
    private List<GoodBean> goods = new ArrayList<>();
    private ShopDetailGoodItemAdapter goodAdapter;

    private TextView goodPriceTv,freightTv,balanceTv;
    private TextView goodNumTv,totalTv,orderNumberTv,orderTimeTv;

    private LinearLayout paymentTimeLayout;
    private TextView paymentTimeTv;
    private LinearLayout paymentMethodLayout;
    private TextView paymentMethodTv;

    private RelativeLayout bottomLayout;
    /**
     * What btn1 and btn2 do depends on the loaded order status; onClick switches on that status
     * for each of them.
     */
    private TextView deleteTv,btn1,btn2;

    private ImageView backIv;

    private TextView copyTv;

    private TextView saleNumberTv;

    /**
     * Read from the launching intent in onCreate and sent unchanged as the "order_id" parameter of
     * every detail request.
     */
    private String orderId = "";

    private TextView titleTv;
    private TextView logisticsNameTv;//物流丶配货状态名称
    private TextView logisticsDateTv;//物流时间
    /**
     * Hidden in initViews; initData makes it visible only for express orders in status 10, and in
     * status 15 while goods are unreviewed.
     */
    private RelativeLayout logisticsLayout;

    private ImageView logisticsLine;
    /**
     * Each show method builds a fresh Dialog and stores it here, so that its own button listeners
     * can dismiss it.
     */
    private Dialog applyRefundDialog = null;
    private Dialog refundReasonDialog = null;
    private Dialog cancelReasonDialog = null;
    /**
     * Shared by reference with salesReasonAdapter. It is filled from ApplyReasonRequest before the
     * reason dialog opens and cleared at the start of every initData.
     */
    private List<ReasonBean> salesReasons = new ArrayList<>();

    /**
     * Replaced as a whole by loadRefundReasons when the server returns a non-empty list; the
     * cancel dialog's click handlers index into whatever list this field holds.
     */
    private List<ReasonBean> cancelReasons = new ArrayList<>();


    /**
     * Created anew each time showRefundReasonDialog runs, over the shared salesReasons list.
     */
    private ReasonAdapter salesReasonAdapter;

    /**
     * Created in showCancelReasonDialog before loadRefundReasons runs, because that request's
     * callback pushes the fetched list into it.
     */
    private ReasonAdapter cancelReasonAdapter;

    //选中的商品索引
    int selectedGoodIndex = 0;
    //选中的退款原因索引
    int selectedSalesReasonIndex = 0;

    /**
     * Kept so the dialog's own cancel and confirm listeners can dismiss it; the field is replaced
     * on every call of showConfirmReceiveDialog.
     */
    private Dialog receiveDialog = null;
    /**
     * Same pattern as receiveDialog, for the delayed-pickup confirmation.
     */
    private Dialog delayDialog = null;

    /**
     * Built when btn2 is tapped on an unpaid order; its callback sets payType and starts payOrder.
     */
    private PaymentPopup payTypeDialog;

    /**
     * Target of sendReq in payWithWechat.
     */
    private IWXAPI wxApi;

    /**
     * Result of the last successful after-sales request; its order_sales_id is passed to
     * RefundDetailActivity.
     */
    ApplyBean applyBean;

    /**
     * The same params object that scrollView uses. initData sets its bottomMargin to the default
     * and the status-5 branch zeroes it.
     */
    RelativeLayout.LayoutParams scrollLayoutParams;
    /**
     * Null until the first detail request succeeds; onClick checks for null before every order
     * action.
     */
    private ShopOrderDetailBean orderDetail;
    /**
     * Set by payOrder before either payment method runs, because both payWithAlipay and
     * payWithWechat read their request data from it.
     */
    private ShopOrderpayBean orderPayBean;

    /**
     * Index chosen in PaymentPopup. payOrder sends it as a string, treats 2 as WeChat and every
     * other value as Alipay, and openPayResult forwards it as "pay_channel".
     */
    private int payType = 0;

    /**
     * Builds one JSON object per ordered good from goods_id, norms_id and goods_total and sends
     * the array as the "goods" parameter; an order of two goods yields an array of two objects. On
     * success it posts IndexHolder(1), opens ShopCarActivity and closes this screen. On error it
     * toasts the message and stays.
     */
    private void addToCart(){
        JSONArray jsonArray = new JSONArray();
        try {
            for(int i=0;i<orderDetail.getGoods().size();i++){
                JSONObject object = new JSONObject();
                object.put("goods_id",orderDetail.getGoods().get(i).getGoods_id());
                object.put("goods_norms_id",orderDetail.getGoods().get(i).getNorms_id());
                object.put("total",orderDetail.getGoods().get(i).getGoods_total());
                jsonArray.put(object);
            }
        } catch (JSONException e) {
          e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("goods", jsonArray.toString());
        new ShopActionRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String addGoods, ErrorMsg errorMsg) {
                if (errorMsg != null){
                    ToastUtils.t(errorMsg.getDesc());
                }else {
                    ToastUtils.t("已添加至购物车");
                    EventBus.getDefault().post(new IndexHolder(1));
                    Intent mIntent = new Intent(ShopOrderDetailActivity.this, ShopCarActivity.class);
                    startActivity(mIntent);
                     finish();
                }
            }
        });
    }

    /**
     * Runs right after showCancelReasonDialog creates cancelReasonAdapter. Only a non-null,
     * non-empty result replaces cancelReasons and refreshes the adapter; an empty or failed result
     * leaves the previous list on screen.
     */
    private void loadRefundReasons(){
        new ReasonListRequest(this, new FetchResultListener<List<ReasonBean>>() {
            @Override
            public void onResult(List<ReasonBean> reasonBeans, ErrorMsg error) {
                if (reasonBeans!=null && reasonBeans.size()>0) {
                    cancelReasons = reasonBeans;
                    cancelReasonAdapter.setList(cancelReasons);
                }
            }
        });
    }

    /**
     * Sends the order id. The confirm screen opens only when the raw response parses with fastjson
     * and its "data" field is boolean true; then this screen closes and
     * ConfirmDeliverGoodsActivity starts with the goods and the order id. Any other outcome only
     * toasts the error description, when one exists.
     */
    private void goToConfirmDeliver(final String orderId){
        final HashMap<String,String> params = new HashMap<>();
        params.put("order_id", orderId);
        new TrackRawRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(s)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(s);
                    if (json.getBooleanValue("data")) {
                        finish();
                        // orderDetail must already be loaded; its goods list is cast to
                        // Serializable to travel in the intent.
                        ConfirmDeliverGoodsActivity.start(ShopOrderDetailActivity.this, (Serializable) orderDetail.getGoods(), orderId);
                    } else {
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtils.t(errorMsg.getDesc());
                        }
                    }
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.t(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Sends the order id, the fixed flag "1" and payType. When the bean carries a product_order
     * with trade fee exactly "0", it only toasts success. Otherwise payType 2 goes to WeChat and
     * any other value to Alipay, so payType 1 with trade fee "12.50" calls payWithAlipay. The bean
     * is stored in orderPayBean first, because both payment methods read it from there.
     */
    private void payOrder(String orderId){
        new OrderPayRequest(this, orderId, "1",""+payType, new FetchResultListener<ShopOrderpayBean>() {
            @Override
            public void onResult(ShopOrderpayBean bean, ErrorMsg errorMsg) {
               if (bean != null){
                   orderPayBean = bean;
                   if (orderPayBean != null && orderPayBean.getProduct_order() != null){
                       // This is a string comparison, so only the exact text "0" counts as nothing
                       // to pay; any other text goes to a payment SDK.
                       if (orderPayBean.getProduct_order().getTrade_fee().equals("0")){
                           ToastUtils.t("支付成功");
                       }else{
                           if (payType == 2) {
                               payWithWechat();
                           } else {
                               payWithAlipay();
                           }
                       }
                   }
               }else {
                   ToastUtils.t(errorMsg.getDesc());
               }
            }
        });
    }

    /**
     * Sends the order id and the reason text. On success it stops the countdown, reloads the order
     * through initData and posts OrderChangedEvent; on failure it toasts the error description.
     */
    private void cancelOrder(String orderId,String reason){
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("reason", reason);
        new CancelShopOrderRequest(this, params, new FetchResultListener<CanceShoplOrderBean>() {
            @Override
            public void onResult(CanceShoplOrderBean canceShoplOrderBeans, ErrorMsg errorMsg) {
                if (canceShoplOrderBeans != null){
                    ToastUtils.t("取消成功");
                    // Stopping the Timer first keeps a pending tick from rewriting statusDescTv
                    // after the reload shows the new status.
                    cancelCountdown();
                    initData();
                   EventBus.getDefault().post(new OrderChangedEvent());
                }else {
                    ToastUtils.t(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * Follows the same response rule as goToConfirmDeliver: only a "data" value of boolean true
     * counts as success, which toasts and closes this screen.
     */
    private void delayReceive(final String orderId){
        final HashMap<String,String> params = new HashMap<>();
        params.put("order_id", orderId);
        new RawStringRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                if(!TextUtils.isEmpty(s)){
                    com.alibaba.fastjson.JSONObject json= JSON.parseObject(s);
                    if(json.getBooleanValue("data")){
                        ToastUtils.t("延时收货");
                        finish();
                    }else{
                        if(errorMsg!=null&&!TextUtils.isEmpty(errorMsg.getDesc())){
                            ToastUtils.t(errorMsg.getDesc());
                        }
                    }

                }else{
                    if(errorMsg!=null&&!TextUtils.isEmpty(errorMsg.getDesc())){
                        ToastUtils.t(errorMsg.getDesc());
                    }
                }

            }
        });
    }

    /**
     * Only a "data" value of boolean true deletes: the screen closes and OrderChangedEvent is
     * posted. An empty or false response just toasts the error description, when one exists.
     */
    private void deleteOrder(String orderId){
        final HashMap<String,String> params = new HashMap<>();
        params.put("order_id", orderId);
        new ShopStringRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                if(!TextUtils.isEmpty(s)){
                    com.alibaba.fastjson.JSONObject json=JSON.parseObject(s);
                    if(json.getBooleanValue("data")){
                        ToastUtils.t("删除成功");
                        finish();
                        EventBus.getDefault().post(new OrderChangedEvent());
                    }else{
                        if(errorMsg!=null&&!TextUtils.isEmpty(errorMsg.getDesc())){
                            ToastUtils.t(errorMsg.getDesc());
                        }
                    }

                }else{
                    if(errorMsg!=null&&!TextUtils.isEmpty(errorMsg.getDesc())){
                        ToastUtils.t(errorMsg.getDesc());
                    }
                }

            }
        });
    }

    /**
     * 调起支付宝授权
     */
    private void payWithAlipay() {
        // Any missing link in the pay_info chain ends the method silently, with no toast and no
        // result screen.
        if (orderPayBean == null || orderPayBean.getPay_info() == null || orderPayBean.getPay_info().getAlipay() == null || orderPayBean.getPay_info().getAlipay().getApp() == null) {
            return;
        }
        final String payInfo = orderPayBean.getPay_info().getAlipay().getApp();
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result map
        // is wrapped in a Message tagged SDK_PAY_FLAG and handed to handler, which processes it on
        // the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShopOrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调起微信支付授权
     */
    private void payWithWechat() {
        // Copies the seven fields of the WeChat app block into a PayReq and hands it to wxApi.
        // sendReq only dispatches the request; this method never reads a pay outcome.
        if (orderPayBean == null || orderPayBean.getPay_info() == null || orderPayBean.getPay_info().getWechat() == null || orderPayBean.getPay_info().getWechat().getApp() == null)
            return;
        final PayReq request = new PayReq();
        request.appId = orderPayBean.getPay_info().getWechat().getApp().getAppid();
        request.partnerId = orderPayBean.getPay_info().getWechat().getApp().getPartnerid();
        request.prepayId = orderPayBean.getPay_info().getWechat().getApp().getPrepayid();
        request.packageValue = orderPayBean.getPay_info().getWechat().getApp().getPackageValue();
        request.nonceStr = orderPayBean.getPay_info().getWechat().getApp().getNoncestr();
        request.timeStamp = orderPayBean.getPay_info().getWechat().getApp().getTimestamp();
        request.sign = orderPayBean.getPay_info().getWechat().getApp().getSign();
        wxApi.sendReq(request);
    }

    /**
     * Tags the message that the Alipay worker thread sends, so handleMessage can tell it apart;
     * other message codes are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by payV2, cast back to its type here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        int resp = ShopPayResultActivity.PAY_STATE_SUCCESS;
                        String pmt = "支付成功";
                        openPayResult(resp, pmt);
                        EventBus.getDefault().post(new PaySuccessEvent());
                    }else if(TextUtils.equals(resultStatus, "6001")){
                        int resp = ShopPayResultActivity.PAY_STATE_FAILED;
                        String pmt = "取消支付";
                        openPayResult(resp, pmt);
                    } else {
                        int resp = ShopPayResultActivity.PAY_STATE_FAILED;
                        String pmt = "支付失败";
                        openPayResult(resp, pmt);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Needs orderDetail to be loaded. Passes the pay state, order id and the chosen pay channel to
     * the result screen and closes this one.
     */
    private void openPayResult(int code, String result) {
        Intent intent = new Intent(context, ShopPayResultActivity.class);
        intent.putExtra("pay_type", code);
        intent.putExtra("pay_order_id", orderDetail.getOrder_id());
        intent.putExtra("pay_channel", payType);
        startActivity(intent);
        // Closing here means leaving the result screen does not come back to this detail screen.
        finish();
    }

    /**
     * Called last in onCreate. Clicks that arrive before the first detail response are dropped by
     * onClick's orderDetail checks, except the back button.
     */
    private void initListener() {
        backIv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    /**
     * Runs on the main thread while registered, that is from onStart until onDestroy. Code 0 opens
     * the success result, -1 and -2 open the failure result, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(TypedHolder wxEvent) {
        switch (wxEvent.code) {
            case  0:
                openPayResult(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
                break;
            case -1:
                openPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                break;
            case -2:
                openPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                break;
        }
    }

    /**
     * Only binds views and attaches the goods adapter; no order data is needed here. The listeners
     * defined here read orderDetail later, when the user taps.
     */
    private void initViews() {
        saleNumberTv = findViewById(R.id.sale_after_number);
        saleNumberTv.setOnClickListener(this);
        copyTv = findViewById(R.id.copy_tv);
        copyTv.setOnClickListener(this);
        logisticsLayout= findViewById(R.id.wuliu_relay);
        logisticsNameTv= findViewById(R.id.wuliu_name);
        logisticsDateTv = findViewById(R.id.wuliu_date_tv);
        logisticsLine = findViewById(R.id.wuliu_line);
        // Both logistics views start hidden, and initData shows them only for the statuses that
        // have tracking.
        logisticsLine.setVisibility(View.GONE);
        logisticsLayout.setVisibility(View.GONE);
        logisticsLayout.setOnClickListener(this);
        backIv = findViewById(R.id.id_back);
        titleTv = findViewById(R.id.title_name);
        // Assigns scrollView and captures its layout params in one expression; initData later
        // changes these params in place.
        scrollLayoutParams = (RelativeLayout.LayoutParams)(scrollView = findViewById(R.id.vp)).getLayoutParams();
        titleTv.setText(ResourceUtils.getString2(R.string.order_detail));
        statusIv = findViewById(R.id.so_detail_status_iv);
        statusTv = findViewById(R.id.so_detail_status);
        statusDescTv = findViewById(R.id.so_detail_status_describe);

        nameTv = findViewById(R.id.so_detail_name);
        phoneTv = findViewById(R.id.so_detail_phone);
        selfMentionTv = findViewById(R.id.so_detail_self_mention);
        addressTv = findViewById(R.id.so_detail_address_tv);

        goodsRecyclerView = findViewById(R.id.goodRecyclerView);
        // Nested scrolling is off so that the list scrolls together with the outer
        // NestedScrollView instead of on its own.
        goodsRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager  = new LinearLayoutManager(context);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.addItemDecoration(new ColorItemDecoration(context.getResources(), R.color.topbackground, R.dimen.dyw_px_2, 1));
        goodAdapter = new ShopDetailGoodItemAdapter(goods);
        // The adapter asks for the order status through this callback when it draws items, and
        // gets 0 before any order has loaded.
        goodAdapter.setStatesListener(new ShopDetailGoodItemAdapter.ShopDetailStatesListener() {
            @Override
            public int getRefundStatus() {
                return orderDetail != null ? orderDetail.getOrder_status() : 0;
            }
        });
        // Registers the refund button so that taps on it reach the child-click listener below
        // instead of the item-click listener.
        goodAdapter.addChildClickViewIds(R.id.apply_refund);
        goodAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.apply_refund) {
                    // Saved before the dialog opens, because both refund paths index orderDetail's
                    // goods with it. Statuses other than 5, 12 and 15 ignore the tap.
                    selectedGoodIndex = position;
                    if (orderDetail.getOrder_status() == 5|| orderDetail.getOrder_status() == 12 ) {
                        //待发货退款按钮
                        showApplyRefundDialog(ShopOrderDetailActivity.this, R.layout.dialog_apply_refund);
                    } else if (orderDetail.getOrder_status() == 15) {
                        //已完成退款按钮
                        showApplyRefundDialog(ShopOrderDetailActivity.this, R.layout.dialog_apply_refund);
                    }
                }
            }
        });
        goodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is bounds-checked against the loaded goods, so a tap that does not
                // match a loaded good opens nothing.
                if (orderDetail.getGoods() != null && orderDetail.getGoods().size() > position && position >= 0) {
                    String good_id = String.valueOf(orderDetail.getGoods().get(position).getGoods_id());
                    Intent mIntent = new Intent(ShopOrderDetailActivity.this, ShopDetailActivity.class);
                    mIntent.putExtra("goods_id", "" + good_id);
                    startActivity(mIntent);
                }
            }
        });
        goodsRecyclerView.setAdapter(goodAdapter);

        goodPriceTv = findViewById(R.id.so_detail_good_price_content);
        freightTv = findViewById(R.id.so_detail_freight_content);
        balanceTv = findViewById(R.id.so_detail_use_balance_content);
        goodNumTv = findViewById(R.id.item_shop_order_good_num);
        totalTv = findViewById(R.id.item_shop_order_total);
        orderNumberTv = findViewById(R.id.item_shop_order_number_content);
        orderTimeTv = findViewById(R.id.item_shop_order_time_content);

        paymentTimeLayout = findViewById(R.id.item_shop_payment_time_layout);
        paymentTimeTv = findViewById(R.id.item_shop_payment_time_content);
        paymentMethodLayout = findViewById(R.id.item_shop_payment_method_layout);
        paymentMethodTv = findViewById(R.id.item_shop_payment_method_content);

        bottomLayout = findViewById(R.id.so_detail_bottom_layout);
        deleteTv = findViewById(R.id.so_detail_delete_tv);
        btn1 = findViewById(R.id.so_detail_btn1);
        btn2 = findViewById(R.id.so_detail_btn2);
    }

    /**
     * Sets the payment time and maps channel 0, 1 and 2 to their labels; any other channel leaves
     * the label's previous text.
     */
    private void bindPayChannel(ShopOrderDetailBean bean) {
        paymentTimeTv.setText(bean.getPay_at());
        switch (bean.getPay_channel()) {
            case 0:
                paymentMethodTv.setText("余额");
                break;
            case 1:
                paymentMethodTv.setText("支付宝");
                break;
            case 2:
                paymentMethodTv.setText("微信");
                break;
            default:
                break;
        }
    }

    /**
     * 更新倒计时显示
     */
    private void updateCountdown() {
        // Called from initData on the main thread and from every Timer tick on the Timer thread.
        // Integer division drops the partial second, so 125400 ms gives 125. At zero or below it
        // cancels the Timer but still writes one final label. The label is posted with
        // runOnUiThread because ticks do not run on the main thread.
        int remainingSeconds = (int) (remainingMillis / 1000);
        if (remainingSeconds <= 0) {
            cancelCountdown(); // 倒计时结束
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusDescTv.setText("剩余："+ DateUtil2.formatCountdown(remainingMillis/1000));
            }
        });

    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        // Timer.cancel discards every task scheduled on it, and the field is then nulled. From
        // then on the null check in initData skips scheduling, so this activity instance starts no
        // later countdown. Callers are updateCountdown at zero, a successful cancelOrder, and
        // onDestroy.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Opens a full-width bottom dialog whose text and confirm action depend on the order status.
     * For statuses 5 and 12, confirm fetches the after-sales reasons and opens the reason dialog.
     * For status 15, confirm opens ApplyAfterSaleActivity for the good at selectedGoodIndex.
     * orderDetail must be loaded.
     */
    public Dialog showApplyRefundDialog(Context context, int layoutResId){
        applyRefundDialog = new Dialog(context, R.style.customDialog);
        View v = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView applyRefundTitle = v.findViewById(R.id.dialog_ar_title);
        TextView applyRefundContent = v.findViewById(R.id.dialog_ar_content);
        ImageView close = v.findViewById(R.id.dialog_ar_close_iv);

        if (orderDetail.getOrder_status() ==5 || orderDetail.getOrder_status() == 12) {
            applyRefundContent.setText(getResources().getString(R.string.reminder_content));
        }else if (orderDetail.getOrder_status() == 15) {
            applyRefundContent.setText(getResources().getString(R.string.reminder_content2));
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyRefundDialog.dismiss();
            }
        });

        TextView confirmBtn = v.findViewById(R.id.dialog_ar_confirm_apply);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (orderDetail.getOrder_status() == 5 || orderDetail.getOrder_status() == 12) {
                    // The loading indicator is hidden again in the callback, on success and on
                    // failure alike.
                    showLoadingCancelable(true);
                    new ApplyReasonRequest(ShopOrderDetailActivity.this, new FetchResultListener<ApplyReasonBean>() {
                        @Override
                        public void onResult(ApplyReasonBean bean, ErrorMsg errorMsg) {
                            showLoadingCancelable(false);
                            if (bean == null) {
                                if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                                    ToastUtils.showText(errorMsg.getDesc());
                                }
                                return;
                            }
                            // clear plus addAll refills the shared list in place, so the adapter
                            // built in showRefundReasonDialog sees the server's reasons.
                            salesReasons.clear();
                            salesReasons.addAll(bean.getSales_reason());
                            showRefundReasonDialog(ShopOrderDetailActivity.this.context, R.layout.pop_bottom_recyclerview);
                            applyRefundDialog.dismiss();
                        }
                    });
                } else if (orderDetail.getOrder_status() == 15) {
                    // order_detail_id comes back as text and is parsed into a long for the
                    // after-sales screen.
                    ApplyAfterSaleActivity.start(ShopOrderDetailActivity.this, Long.parseLong(orderDetail.getGoods().get(selectedGoodIndex).getOrder_detail_id()));
                }
                // The dialog closes right after the request is sent, in both branches; the request
                // callback carries on without it.
                applyRefundDialog.dismiss();
            }
        });

        applyRefundDialog.setContentView(v);

        applyRefundDialog.show();
        // Width, height and gravity are applied after show, once the dialog window exists, to
        // stretch it across the screen and pin it to the bottom.
        WindowManager.LayoutParams params =
                applyRefundDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        applyRefundDialog.getWindow().setAttributes(params);
        applyRefundDialog.getWindow().setGravity(Gravity.BOTTOM);

        return applyRefundDialog;
    }

    /**
     * Shows a confirmation with cancel and confirm buttons. Confirm dismisses the dialog first and
     * then runs goToConfirmDeliver for the given order id.
     */
    public Dialog showConfirmReceiveDialog(Context context, final String orderId) {
        receiveDialog = new Dialog(context, R.style.customDialog);

        View v = LayoutInflater.from(context).inflate(R.layout.confirm_receive_shop_dialog, null);
        TextView cancel = v.findViewById(R.id.cancel_tv);
        TextView confirm = v.findViewById(R.id.confirm_tv);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    receiveDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveDialog.dismiss();
                goToConfirmDeliver(orderId);
            }
        });

        receiveDialog.setContentView(v);

        // Back presses and outside taps do not close this dialog; only its two buttons do.
        receiveDialog.setCancelable(false);
        receiveDialog.show();

        return receiveDialog;
    }

    /**
     * Runs on the UI thread. The clip's label is the fixed string shown, and its text is the order
     * id; a toast confirms the copy.
     */
    public void copyToClipboard(final String orderId){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("playerId",orderId);
                clipboard.setPrimaryClip(clip);
                ToastUtils.t("复制成功");
            }
        });
    }

    /**
     * Same shape as showConfirmReceiveDialog, but confirm calls delayReceive. It is reached from
     * btn1 on a self-pickup order in status 10.
     */
    public Dialog showDelayReceiveDialog(Context context, final String orderId) {
        delayDialog = new Dialog(context, R.style.customDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.delaydone_receive_shop_dialog, null);
        TextView cancel = v.findViewById(R.id.cancel_tv);
        TextView confirm = v.findViewById(R.id.confirm_tv);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayDialog.dismiss();
                 delayReceive(orderId);
            }
        });

        delayDialog.setContentView(v);

        delayDialog.setCancelable(false);
        delayDialog.show();

        return delayDialog;
    }


    /**
     * Called from onCreate, after a successful cancel, and by both refresh subscribers, so it must
     * tolerate running again over views already set up for another status. The default margin is
     * set before the request is sent, and only the status-5 branch sets it back to zero.
     */
    @Override
    protected void initData() {
        salesReasons.clear();
        // This margin leaves room for bottomLayout, which covers the lower part of the scroll area
        // whenever it is visible.
        scrollLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dyw_px_97);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new ShopOrderDetailRequest(this, params, new FetchResultListener<ShopOrderDetailBean>() {
            @Override
            public void onResult(ShopOrderDetailBean shopOrderDetailBean, ErrorMsg errorMsg) {
                if (shopOrderDetailBean != null){
                    orderDetail = shopOrderDetailBean;
                    //订单状态
                    switch (orderDetail.getOrder_status()){
                        case 0:
                            //待支付
                            statusIv.setImageResource(R.drawable.shop_to_be_paid_icon);
                            statusTv.setText("待支付");
                            paymentTimeLayout.setVisibility(View.GONE);
                            paymentMethodLayout.setVisibility(View.GONE);
                            deleteTv.setVisibility(View.GONE);
                            btn1.setText(ResourceUtils.getString2(R.string.order_cancel));
                            btn2.setText(ResourceUtils.getString2(R.string.immediate_payment));
                            bottomLayout.setVisibility(View.VISIBLE);
                            // Both times come from the server, so the remaining time does not
                            // depend on the device clock. With expire_at 10:30:00 and now
                            // 10:28:00, remainingMillis starts at 120000 and the label shows 120
                            // seconds.
                            if (shopOrderDetailBean != null && !TextUtils.isEmpty(shopOrderDetailBean.getExpire_at()) && !TextUtils.isEmpty(shopOrderDetailBean.getNow())) {
                                // A reload replaces the running countdown instead of adding one.
                                if (countdownTask != null) {
                                    countdownTask.cancel();
                                }
                                remainingMillis = DateUtil2.parseMillis(shopOrderDetailBean.getExpire_at()) - DateUtil2.parseMillis(shopOrderDetailBean.getNow());
                                updateCountdown();
                                if (countdownTimer != null) {
                                    // Scheduled with no delay and a one-second period, so the
                                    // first tick runs at once: 120000 ms is shown as 120 seconds
                                    // and, almost immediately after, as 119.
                                    countdownTimer.schedule(countdownTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            remainingMillis -= 1000;

                                            // 在主线程更新UI
                                            updateCountdown();
                                        }
                                    }, 0, 1000);
                                }
                            }
                            break;
                        case 5:
                            //备货中
                            statusIv.setImageResource(R.drawable.shop_stock_up_icon);
                            switch (shopOrderDetailBean.getType()) {
                                case 1:
                                    //快递
                                    statusTv.setText("待发货");
                                    statusDescTv.setText("订单信息已提交，请耐心等候～");
                                    break;
                                case 2:
                                    //自提
                                    statusTv.setText("备货中");
                                    statusDescTv.setText("校区正在备货，请耐心等候～");
                                    break;
                                default:
                                    break;
                            }
                            paymentTimeLayout.setVisibility(View.VISIBLE);
                            paymentMethodLayout.setVisibility(View.VISIBLE);
                            bindPayChannel(shopOrderDetailBean);
                            bottomLayout.setVisibility(View.GONE);
                            // Status 5 hides the bottom bar, so the scroll area needs no space
                            // reserved for it.
                            scrollLayoutParams.bottomMargin = 0;
                            break;
                        case 10:
                            //待收货
                            statusIv.setImageResource(R.drawable.shop_to_be_received_icon);
                            deleteTv.setVisibility(View.GONE);
                            switch (shopOrderDetailBean.getType()) {
                                case 1:
                                    //快递
                                    statusTv.setText("待收货");
                                    btn1.setText(ResourceUtils.getString2(R.string.look_over));
                                    btn2.setText(ResourceUtils.getString2(R.string.confirmation_of_receipt));
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    // The time left to confirm receipt is computed from deal_time
                                    // and the server's now, both parsed with the pattern shown.
                                    String deadline = DurationFormatter.formatRemainingTime(shopOrderDetailBean.getDeal_time(),shopOrderDetailBean.getNow(),"yyyy-MM-dd HH:mm:ss");
                                    statusDescTv.setText("剩余"+deadline+"时间确认收货");
                                    logisticsLayout.setVisibility(View.VISIBLE);
                                    logisticsLine.setVisibility(View.VISIBLE);
                                    // A single package shows its latest trace description and
                                    // time. Several packages show a count instead, so 3 produces
                                    // "该订单已分成3个包裹发出…" with the date hidden.
                                    if (shopOrderDetailBean.getPackages() == 1) {
                                        logisticsNameTv.setText(shopOrderDetailBean.getTrace_list().getDescription());
                                        logisticsDateTv.setText(shopOrderDetailBean.getTrace_list().getTime());
                                        logisticsDateTv.setVisibility(View.VISIBLE);
                                    } else {
                                        logisticsNameTv.setText("该订单已分成"+shopOrderDetailBean.getPackages()+"个包裹发出，点击'查看物流'可查看详情");
                                        logisticsDateTv.setVisibility(View.GONE);
                                    }
                                    break;
                                case 2:
                                    //自提
                                    statusTv.setText("待自提");
                                    btn1.setText(ResourceUtils.getString2(R.string.extended_self));
                                    btn2.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    statusDescTv.setText("请您尽快去对应的校区自提，自提点联系方式：" + shopOrderDetailBean.getSelf_address().getUser_name() + " " + shopOrderDetailBean.getSelf_address().getTelephone());
                                    break;
                                default:
                                    break;
                            }
                            paymentTimeLayout.setVisibility(View.VISIBLE);
                            paymentMethodLayout.setVisibility(View.VISIBLE);
                            bindPayChannel(shopOrderDetailBean);
                            break;
                        case 12:
                            //部分发货
                            statusIv.setImageResource(R.drawable.bufenfahuo_icon);
                            deleteTv.setVisibility(View.GONE);
                            statusTv.setText("部分发货");
                            btn1.setText(ResourceUtils.getString2(R.string.look_over));
                            btn2.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            statusDescTv.setText("该订单已部分发货，点击“查看物流”可查看详情");
                            paymentTimeLayout.setVisibility(View.VISIBLE);
                            paymentMethodLayout.setVisibility(View.VISIBLE);
                            bindPayChannel(shopOrderDetailBean);
                            break;
                        case 15:
                            //已收货，待评价
                            statusIv.setImageResource(R.drawable.shop_to_be_evaluated_icon);
                            deleteTv.setVisibility(View.VISIBLE);
                            //1.已完成不需要评价
                            //0未评论 1已评论
                            switch (shopOrderDetailBean.getGoods_user_msg_status()) {
                                case 0:
                                    statusTv.setText("待评价");
                                    deleteTv.setVisibility(View.GONE);
                                    btn1.setVisibility(View.GONE);
                                    btn2.setText(ResourceUtils.getString2(R.string.eval_look));
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    statusDescTv.setText("恭喜您，购买成功，快去评论一下商品吧");
                                    switch (shopOrderDetailBean.getType()) {
                                        case 1:
                                            logisticsLayout.setVisibility(View.VISIBLE);
                                            logisticsLine.setVisibility(View.VISIBLE);
                                            if (shopOrderDetailBean.getPackages() == 1) {
                                                logisticsNameTv.setText(shopOrderDetailBean.getTrace_list().getDescription());
                                                logisticsDateTv.setText(shopOrderDetailBean.getTrace_list().getTime());
                                                logisticsDateTv.setVisibility(View.VISIBLE);
                                            } else {
                                                logisticsNameTv.setText("该订单已分成"+shopOrderDetailBean.getPackages()+"个包裹发出，点击'查看物流'可查看详情");
                                                logisticsDateTv.setVisibility(View.GONE);
                                            }
                                            break;
                                        case 2:
                                            logisticsLayout.setVisibility(View.GONE);
                                            logisticsLine.setVisibility(View.GONE);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 1:
                                    statusTv.setText("已完成");
                                    btn1.setText(ResourceUtils.getString2(R.string.repurchase));
                                    btn2.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    statusDescTv.setText("恭喜您，购买成功");
                                    break;
                                default:
                                    break;
                            }
                            paymentTimeLayout.setVisibility(View.VISIBLE);
                            paymentMethodLayout.setVisibility(View.VISIBLE);
                            bindPayChannel(shopOrderDetailBean);
                            break;
                        case 20:
                            //已关闭
                            statusIv.setImageResource(R.drawable.shop_close_icon);
                            statusTv.setText("已关闭");
                            statusDescTv.setText("订单已经关闭");
                            paymentTimeLayout.setVisibility(View.GONE);
                            paymentMethodLayout.setVisibility(View.GONE);
                            deleteTv.setVisibility(View.VISIBLE);
                            btn1.setText(ResourceUtils.getString2(R.string.repurchase));
                            btn2.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            break;
                    }

                    // Both delivery types fill the same three contact fields and differ only in
                    // the label text.
                    switch (shopOrderDetailBean.getType()) {
                        case 1:
                            //快递
                            nameTv.setText(shopOrderDetailBean.getUser_name());
                            phoneTv.setText(shopOrderDetailBean.getTelephone());
                            selfMentionTv.setText("快递");
                            addressTv.setText(shopOrderDetailBean.getAddress());
                            break;
                        case 2:
                            //自提
                            nameTv.setText(shopOrderDetailBean.getUser_name());
                            phoneTv.setText(shopOrderDetailBean.getTelephone());
                            selfMentionTv.setText("自提");
                            addressTv.setText(shopOrderDetailBean.getAddress());
                            break;
                        default:
                            break;
                    }
                    selfMentionTv.setVisibility(View.VISIBLE);
                    // The amounts are shown exactly as the server returns them, with "¥" prefixed.
                    goodPriceTv.setText("¥" + shopOrderDetailBean.getTotal());
                    freightTv.setText("¥" + shopOrderDetailBean.getFreight());
                    balanceTv.setText("¥" + shopOrderDetailBean.getBalance());
                    goodNumTv.setText(String.format(ResourceUtils.getString2(R.string.total_piece),shopOrderDetailBean.getNum()));
                    totalTv.setText("¥" + shopOrderDetailBean.getPay_price());
                    orderNumberTv.setText(shopOrderDetailBean.getOrder_id());
                    orderTimeTv.setText(shopOrderDetailBean.getCreate_at());
                    // The after-sales number is underlined because tapping it dials that number
                    // from onClick.
                    saleNumberTv.setText(shopOrderDetailBean.getSale_number());
                    saleNumberTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // setList replaces the adapter's data with the goods of this response.
                    goodAdapter.setList(shopOrderDetailBean.getGoods());
                }else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.t(errorMsg.getDesc());
                    }
                }
            }
        });
        scrollView.setLayoutParams(scrollLayoutParams);

    }

    /**
     * Opens a bottom list of cancel reasons. The adapter is built over the current cancelReasons,
     * and loadRefundReasons then refreshes the list from the server. Tapping a row selects only
     * that row. Confirm cancels the order with each selected reason's name; with the single
     * selection kept by the item listener that is one cancelOrder call. With nothing selected,
     * confirm does nothing and the dialog stays open.
     */
    public Dialog showCancelReasonDialog(Context context,int layoutResId,String order_id){
        cancelReasonDialog = new Dialog(context, R.style.customDialog);
        View v = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView title = v.findViewById(R.id.pop_bottom_rc_title);
        ImageView close = v.findViewById(R.id.pop_bottom_rc_close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelReasonDialog.dismiss();
            }
        });

        RecyclerView recyclerView = v.findViewById(R.id.pop_bottom_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadRefundReasons runs, because that request's callback
        // writes into it.
        cancelReasonAdapter = new ReasonAdapter(cancelReasons);
        recyclerView.setAdapter(cancelReasonAdapter);
        loadRefundReasons();

        TextView define = v.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < cancelReasons.size(); i++) {
                    if (cancelReasons.get(i).isSelect()) {
                        cancelReasonDialog.dismiss();
                        cancelOrder(order_id,cancelReasons.get(i).getName());
                    }
                }
            }
        });
        cancelReasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every reason is cleared first, then only the tapped one is
                // marked and the list redrawn.
                for (ReasonBean reasonBean : cancelReasons) {
                    reasonBean.setSelect(false);
                }
                cancelReasons.get(position).setSelect(true);
                cancelReasonAdapter.notifyDataSetChanged();
            }
        });
        cancelReasonDialog.setContentView(v);
        cancelReasonDialog.show();
        WindowManager.LayoutParams params =
                cancelReasonDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ResourceUtils.getDimen(R.dimen.dyw_px_654);
        cancelReasonDialog.getWindow().setAttributes(params);
        cancelReasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        return cancelReasonDialog;
    }

    /**
     * 退款原因
     */
    public Dialog showRefundReasonDialog(Context context,int layoutResId){
        refundReasonDialog = new Dialog(context, R.style.customDialog);
        View v = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView title = v.findViewById(R.id.pop_bottom_rc_title);
        ImageView close = v.findViewById(R.id.pop_bottom_rc_close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundReasonDialog.dismiss();
            }
        });
        RecyclerView recyclerView = v.findViewById(R.id.pop_bottom_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        salesReasonAdapter = new ReasonAdapter(salesReasons);
        salesReasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index keeps its previous value until a row is tapped and starts at 0. So
                // confirming without a tap on a list of three reasons submits the first reason's
                // value.
                selectedSalesReasonIndex = position;
                for (int i = 0; i < salesReasons.size(); i++) {
                    // Marks only the tapped reason as selected and hands the list back to the
                    // adapter so the rows redraw.
                    salesReasons.get(i).setSelect(position == i);
                    salesReasonAdapter.setList(salesReasons);
                }
            }
        });
        recyclerView.setAdapter(salesReasonAdapter);


        TextView define = v.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // With an empty list the index 0 is not below the size 0, so confirm returns
                    // early and leaves the dialog open.
                    if (selectedSalesReasonIndex >= salesReasons.size()) {
                        return;
                    }
                    showLoadingCancelable(true);
                    new AfterSalesApplyRequest(ShopOrderDetailActivity.this, orderDetail.getGoods().get(selectedGoodIndex).getOrder_detail_id(), salesReasons.get(selectedSalesReasonIndex).getValue() + "", new FetchResultListener<ApplyBean>() {
                        @Override
                        public void onResult(ApplyBean bean, ErrorMsg errorMsg) {
                            showLoadingCancelable(false);
                            if (bean != null) {
                                applyBean = bean;
                                EventBus.getDefault().post(new RefundApplyEvent());
                                RefundDetailActivity.start(ShopOrderDetailActivity.this, applyBean.getOrder_sales_id());
                            } else if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                                ToastUtils.t(errorMsg.getDesc());
                            }
                        }
                    });
                // The dialog closes as soon as the request is sent; the response is handled by the
                // listener above.
                refundReasonDialog.dismiss();
            }
        });

        refundReasonDialog.setContentView(v);
        refundReasonDialog.show();
        WindowManager.LayoutParams params =
                refundReasonDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ResourceUtils.getDimen(R.dimen.dyw_px_654);
        refundReasonDialog.getWindow().setAttributes(params);
        refundReasonDialog.getWindow().setGravity(Gravity.BOTTOM);

        return refundReasonDialog;
    }


    /**
     * Runs super first, then drops rapid repeat taps through AppHelper.isFastClick, and dispatches
     * by view id. Every order action checks orderDetail for null first. btn1 maps status 0 to
     * cancel, 10 to logistics or delayed pickup, 12 to logistics, 15 (reviewed) and 20 to
     * repurchase. btn2 maps status 0 to pay, 10 (express) to confirm receipt, and 15 (unreviewed)
     * to the comment screen.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (AppHelper.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.so_detail_delete_tv) {
            //删除订单
            if (orderDetail != null) {
                deleteOrder(orderDetail.getOrder_id());
            }
        } else if (id == R.id.so_detail_btn1) {
            //取消订单
            if (orderDetail != null) {
                switch (orderDetail.getOrder_status()) {
                    case 0:
                        showCancelReasonDialog(this, R.layout.pop_bottom_recyclerview, orderDetail.getOrder_id());
                        break;
                    case 10:
                        //待收货
                        switch (orderDetail.getType()) {
                            case 1:
                                //快递
                                //查看物流
                                Intent mIntent = new Intent(ShopOrderDetailActivity.this, ViewLogisticsActivity.class);
                                mIntent.putExtra("oid", orderDetail.getOrder_id());
                                startActivity(mIntent);
                                break;
                            case 2:
                                //自提
                                showDelayReceiveDialog(this, orderDetail.getOrder_id());
                                break;
                            default:
                                break;
                        }
                        break;
                    case 12:
                        //查看物流
                        Intent mIntent1 = new Intent(ShopOrderDetailActivity.this, ViewLogisticsActivity.class);
                        mIntent1.putExtra("oid", orderDetail.getOrder_id());
                        startActivity(mIntent1);
                        break;
                    case 15:
                        //再次购买
                        //加入购物车+跳转
                        if (orderDetail.getGoods_user_msg_status() == 1) {
                            addToCart();
                        }
                        break;
                    case 20:
                        //再次购买
                        //加入购物车+跳转
                        addToCart();
                        break;
                    default:
                        break;

                }
            }
        } else if (id == R.id.so_detail_btn2) {
            //离开确认/立即支付
            if (orderDetail != null) {
                switch (orderDetail.getOrder_status()) {
                    case 0:
                        //支付订单
                        payTypeDialog = new PaymentPopup(this,orderDetail.getPay_price());
                        payTypeDialog.setPaymentCallback(new PaymentPopup.PaymentCallback() {
                            @Override
                            public void onItemClick(int index) {
                                payType = index;
                                if (payType == 2) {
                                    if(!AppHelper.isWeChatInstalled(context)){
                                        ToastUtils.t("请安装微信客户端");
                                        return;
                                    }
                                }else {
                                    if (payType == 1) {
                                        if (!AppHelper.isAlipayInstalled(context)) {
                                            ToastUtils.t("请安装支付宝客户端");
                                            return;
                                        }
                                    }
                                }
                                    payOrder(orderDetail.getOrder_id());
                            }
                        });
                        break;
                    case 10:
                        //离开确认
                        //待收货
                        switch (orderDetail.getType()) {
                            case 1:
                                //快递
                                //离开确认
                                showConfirmReceiveDialog(this, orderDetail.getOrder_id());
                                break;
                        }
                        break;
                    case 15:
                        //未评论继续评论
                        if (orderDetail.getGoods_user_msg_status() == 0) {
                            CommitCommentActivity.start(ShopOrderDetailActivity.this, (Serializable) orderDetail.getGoods(),orderDetail.getOrder_id());
                        }
                        break;
                }
            }
        } else if (id == R.id.wuliu_relay) {
            //物流
            if (orderDetail != null) {
                Intent mIntent = new Intent(ShopOrderDetailActivity.this, ViewLogisticsActivity.class);
                mIntent.putExtra("oid", orderDetail.getOrder_id());
                startActivity(mIntent);
            }
        } else if (id == R.id.copy_tv) {
            //复制订单号
            if (orderDetail != null){
                copyToClipboard(orderDetail.getOrder_id());
            }
        } else if (id == R.id.sale_after_number) {
            //售后
            if (orderDetail != null) {
                String sale_number = orderDetail.getSale_number();
                if (!TextUtils.isEmpty(sale_number)) {
                    try {
                        // The call starts only when checkAndRequestPermissions returns true for
                        // CALL_PHONE with request code 101. A SecurityException from startActivity
                        // is caught and ignored, so the tap simply does nothing.
                        if (checkAndRequestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101)) {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sale_number)));
                        }
                    }catch (SecurityException e){

                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: initViews must bind the views and capture scrollLayoutParams before
        // initData uses them, and listeners are attached last.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_shop_order_detail);
        // Whatever this extra holds, null included, is sent as the order_id of every detail
        // request.
        orderId = getIntent().getStringExtra("order_id");

        initViews();
        initData();
        initListener();
    }

    /**
     * Stops the countdown and unregisters from EventBus. It also removes queued handler messages
     * and nulls the handler, so a pending Alipay result queued before destruction is never
     * processed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * onStart runs again after every stop while unregistering happens only in onDestroy, so the
     * isRegistered check keeps a second register call from being made.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * An after-sales application changes how the goods and status display, so the order is
     * reloaded; this also runs for the event this screen posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefundApplyEvent refreshEvent) {
        initData();
    }

    /**
     * Reloads the order through initData whenever another screen posts OrderRefreshEvent while
     * this one is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(OrderRefreshEvent refreshEvent) {
        initData();
    }
}
