/*
 * Shows one shop order, fetched by the id passed in the intent, and offers the actions that suit
 * its status. loadOrderDetail stores the response in orderDetail and switches on the order status
 * to fill the header, the bottom buttons, the logistics row and the payment rows. The click
 * handlers then read orderDetail again to decide what each button does. Payment runs from
 * PayDialog to requestPayInfo, and then either to an Alipay call on a worker thread that reports
 * back through payHandler, or to a WeChat request whose result arrives as an EventBus event; both
 * end in openPayResult. Cancelling, confirming receipt, delaying, deleting, repurchasing and
 * after-sale requests go through bottom dialogs and network calls, then reload the order, close
 * the page or post EventBus events; EventBus is registered in onStart and released in onDestroy.
 */
package cn.com.alvobex.bayuwen.activity.shop;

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
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ReaSonAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopDetailGoodItemAdapter;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.shop.ApplyBean;
import cn.com.alvobex.bayuwen.bean.shop.ApplyReasonBean;
import cn.com.alvobex.bayuwen.bean.shop.CanceShoplOrderBean;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.decoration.DividerItemDecoration;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import lib.base.app.core.net.shop.RefundApplyRequest;
import cn.com.alvobex.old.api.shop.CancelShopOrderRequest;
import lib.base.app.core.net.shop.RefundReasonsRequest;
import lib.base.app.core.net.shop.OrderDetailRequest;
import lib.base.app.core.net.shop.ShopDelayReceivedRequest;
import lib.base.app.core.net.shop.ShopDeleteOrderRequest;
import lib.base.app.core.net.shop.ShopRepayRequest;
import lib.base.app.core.net.shop.ShopDeliverGoodsRequest;
import lib.base.app.core.net.shop.ApplyRefundReasonsRequest;
import lib.base.app.core.net.shop.ShopCartAddGoodRequest;
import lib.base.app.core.dialog.PayDialog;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.TimeUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import app.base.lib.common.util.DateUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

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
 * orderDetail stays null until the first successful detail response arrives, so every handler that
 * reads it either checks for null or can only be reached from a view that a loaded status made
 * usable.
 */
public class ShopOrderDetailActivity extends BaseActivity {
    /**
     * Holds the channel picked in PayDialog: 2 leads to payWechat and any other value to
     * payAlipay. It is sent to the repay request and the result page, so it must be set before
     * requestPayInfo runs.
     */
    private int payChannel = 0;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The message object is the Map returned by PayTask.payV2, wrapped so that the
                    // status field can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status string picks the outcome. "9000" opens the success page,
                    // "6001" opens the failure page with the cancel text, and any other value,
                    // including null, opens the failure page with the generic failure text.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        openPayResult(ShopPayResultActivity.RESULT_SUCCESS, "支付成功");
                        // This post still happens after openPayResult, because finish only
                        // schedules the close and does not stop this method.
                        EventBus.getDefault().post(new EventMessage.PaySuccessEvent());
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // "6001"代表用户取消支付
                            openPayResult(ShopPayResultActivity.RESULT_FAILED, "取消支付");
                        } else {
                            openPayResult(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Message "what" code that ties the Message built in payAlipay to the matching case in
     * payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code passed to checkPermissions when asking for the phone-call permission for the
     * after-sale number.
     */
    private static final int REQUEST_CALL_PHONE = 101;
    protected TextView sale_after_numberTv;
    protected TextView copyTv;
    protected RelativeLayout wuliu_relay;
    protected ImageView wuliu_line;
    protected TextView wuliu_name;
    protected TextView wuliu_date_tv;
    protected ImageView backIv;
    protected TextView titleTv;
    protected NestedScrollView scrollView;
    /**
     * The scroll view's own layout params object. loadOrderDetail changes its bottom margin so the
     * content clears the bottom button bar, and sets it to zero when the bar is hidden.
     */
    public RelativeLayout.LayoutParams scrollLayoutParams;
    /**
     * Remaining payment time in milliseconds. It is volatile because the Timer thread decrements
     * it while updateCountdownText reads it from both threads.
     */
    private volatile long countdownMillis;
    /**
     * One timer for the whole page. cancelTimer cancels it and sets it to null, and from then on
     * the null check in loadOrderDetail skips scheduling any new countdown on this page.
     */
    private Timer countdownTimer = new Timer();
    /**
     * The countdown task currently scheduled. Keeping it lets a reload cancel the previous task
     * first, so two tasks never subtract from countdownMillis at the same time.
     */
    private TimerTask countdownTask;
    protected ImageView statusIv;
    protected TextView statusTv;
    protected TextView statusDescribeTv;
    protected TextView nameTv;
    protected TextView phoneTv;
    protected TextView deliveryModeTv;
    protected TextView addressTv;
    protected RecyclerView goodRecyclerView;
    /**
     * Starting list handed to the goods adapter. The goods that arrive later come through
     * goodAdapter.setData.
     */
    private List<GoodBean> goodList = new ArrayList<>();
    protected TextView goodPriceTv;
    protected TextView freightTv;
    protected TextView useBalanceTv;
    protected TextView goodNumTv;
    protected TextView totalTv;
    protected TextView orderIdTv;
    protected TextView orderCreateTimeTv;
    protected LinearLayout paymentTimeLayout;
    protected TextView orderPaymentTimeTv;
    protected LinearLayout paymentMethodLayout;
    protected TextView paymentMethodTv;
    protected RelativeLayout bottomLayout;
    protected TextView deleteTv;
    protected TextView btn1Tv;
    protected TextView btn2Tv;
    private Dialog deliveryDialog = null;
    /**
     * Set by the radio group in showDeliveryDialog: 1 for the express button and 2 for the campus
     * button. The same two values serve as delivery types on the order, where 1 is labelled as
     * express and 2 as self pickup.
     */
    private int deliveryType = 1;
    private Dialog applyAfterSaleDialog = null;

    /**
     * Order id from the "order_id" extra. It is sent unchanged with the detail request, and stays
     * null if the extra is missing.
     */
    private String orderId = "";
    private Dialog reasonPopupDialog = null;
    private Dialog refundReasonDialog = null;
    private ReaSonAdapter reasonPopupAdapter;
    private ReaSonAdapter refundReasonAdapter;
    private Dialog confirmReceiveDialog = null;
    private Dialog delayReceiveDialog = null;

    /**
     * After-sale reasons shown in showReasonPopup. It is refilled from ApplyRefundReasonsRequest
     * and emptied at the start of every loadOrderDetail.
     */
    private List<ReasonBean> reasonList = new ArrayList<>();
    /**
     * Cancellation reasons for showRefundReasonDialog. requestRefundReasons replaces this
     * reference only when the server returns a list that is not empty.
     */
    private List<ReasonBean> refundReasons = new ArrayList<>();
    /**
     * Index into reasonList tapped in the after-sale popup. Its default of 0 means confirming
     * without tapping submits the first reason when the list has one.
     */
    public int selectedReasonIndex = 0;
    /**
     * Position of the goods row whose refund button was tapped. The reason popup and the
     * after-sale screen use it to pick that good's order_detail_id.
     */
    public int selectedGoodIndex = 0;
    public ApplyBean applyResult;
    /**
     * Latest detail response; null until loaded.
     */
    private ShopOrderDetailBean orderDetail;
    /**
     * Payment data from the last repay request. payAlipay and payWechat read their parameters from
     * it.
     */
    private ShopOrderpayBean orderPayBean;
    private IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_shop_order_detail);

        orderId = getIntent().getStringExtra("order_id");
        initViews();
        loadOrderDetail();
        setClickListeners();
    }

    /**
     * Looks up every view, hides the logistics row until a status shows it, and sets up the goods
     * list, whose listeners read orderDetail when a row is tapped.
     */
    private void initViews() {
        sale_after_numberTv = (TextView) findViewById(R.id.sale_after_number);
        sale_after_numberTv.setOnClickListener(this);
        copyTv = (TextView) findViewById(R.id.copy_tv);
        copyTv.setOnClickListener(this);
        wuliu_relay = (RelativeLayout) findViewById(R.id.wuliu_relay);
        wuliu_name = (TextView) findViewById(R.id.wuliu_name);
        wuliu_date_tv = (TextView) findViewById(R.id.wuliu_date_tv);
        wuliu_line = (ImageView) findViewById(R.id.wuliu_line);
        // The logistics row and its divider start hidden; only status 10 and status 15 with type 1
        // make them visible again.
        wuliu_line.setVisibility(View.GONE);
        wuliu_relay.setVisibility(View.GONE);
        wuliu_relay.setOnClickListener(this);
        backIv = (ImageView) findViewById(R.id.id_back);
        titleTv = (TextView) findViewById(R.id.title_name);
        scrollView = (NestedScrollView) findViewById(R.id.vp);
        // Captured once here and changed in place later, so loadOrderDetail and the scroll view
        // share the same object.
        scrollLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        titleTv.setText(ResourceUtil.getString(R.string.order_detail));
        statusIv = (ImageView) findViewById(R.id.so_detail_status_iv);
        statusTv = (TextView) findViewById(R.id.so_detail_status);
        statusDescribeTv = (TextView) findViewById(R.id.so_detail_status_describe);

        nameTv = (TextView) findViewById(R.id.so_detail_name);
        phoneTv = (TextView) findViewById(R.id.so_detail_phone);
        deliveryModeTv = (TextView) findViewById(R.id.so_detail_self_mention);
        addressTv = (TextView) findViewById(R.id.so_detail_address_tv);

        goodRecyclerView = findViewById(R.id.goodRecyclerView);
        // Nested scrolling is turned off so the list scrolls together with the enclosing
        // NestedScrollView and does not take over the gesture.
        goodRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        goodRecyclerView.setLayoutManager(linearLayoutManagers);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(mContext.getResources(), R.color.topbackground, R.dimen.dyw_px_2, 1);
        goodRecyclerView.addItemDecoration(dividerDecoration);
        goodAdapter = new ShopDetailGoodItemAdapter(goodList);
        // The adapter asks for the order status lazily through this listener. Before the detail is
        // loaded it receives 0.
        goodAdapter.setRefundStatusListener(new ShopDetailGoodItemAdapter.RefundStatusListener() {
            @Override
            public int getStatus() {
                if (orderDetail != null) {
                    return orderDetail.getOrder_status();
                }
                return 0;
            }
        });
        goodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.apply_refund:
                        // The position is stored before the dialog opens, because the dialog's
                        // confirm button and the reason popup read selectedGoodIndex later.
                        // Statuses 5, 12 and 15 all open the same layout, and the dialog itself
                        // branches on status for its text and action; any other status ignores the
                        // tap.
                        selectedGoodIndex = position;
                        if (orderDetail.getOrder_status() == 5 || orderDetail.getOrder_status() == 12) {
                            showApplyAfterSaleDialog(ShopOrderDetailActivity.this, R.layout.dialog_apply_refund);
                        } else if (orderDetail.getOrder_status() == 15) {
                            showApplyAfterSaleDialog(ShopOrderDetailActivity.this, R.layout.dialog_apply_refund);
                        }
                        break;
                }
            }
        });

        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against an order with no goods list and against positions that fall
                // outside it, for example a tap that lands while the list is being replaced.
                if (orderDetail.getGoods() == null) {
                    return;
                }
                if (orderDetail.getGoods().size() <= position || position < 0) {
                    return;
                }
                // The goods id is turned into a string and passed to ShopDetailActivity under the
                // "goods_id" extra.
                String id = orderDetail.getGoods().get(position).getGoods_id() + "";
                Intent intent = new Intent(ShopOrderDetailActivity.this, ShopDetailActivity.class);
                intent.putExtra("goods_id", id + "");
                startActivity(intent);
            }
        });

        goodRecyclerView.setAdapter(goodAdapter);

        goodPriceTv = (TextView) findViewById(R.id.so_detail_good_price_content);
        freightTv = (TextView) findViewById(R.id.so_detail_freight_content);
        useBalanceTv = (TextView) findViewById(R.id.so_detail_use_balance_content);

        goodNumTv = (TextView) findViewById(R.id.item_shop_order_good_num);
        totalTv = (TextView) findViewById(R.id.item_shop_order_total);

        orderIdTv = (TextView) findViewById(R.id.item_shop_order_number_content);
        orderCreateTimeTv = (TextView) findViewById(R.id.item_shop_order_time_content);
        paymentTimeLayout = (LinearLayout) findViewById(R.id.item_shop_payment_time_layout);
        orderPaymentTimeTv = (TextView) findViewById(R.id.item_shop_payment_time_content);
        paymentMethodLayout = (LinearLayout) findViewById(R.id.item_shop_payment_method_layout);
        paymentMethodTv = (TextView) findViewById(R.id.item_shop_payment_method_content);

        bottomLayout = (RelativeLayout) findViewById(R.id.so_detail_bottom_layout);
        deleteTv = (TextView) findViewById(R.id.so_detail_delete_tv);
        btn1Tv = (TextView) findViewById(R.id.so_detail_btn1);
        btn2Tv = (TextView) findViewById(R.id.so_detail_btn2);
    }

    /**
     * Every button is routed to onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        backIv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        btn1Tv.setOnClickListener(this);
        btn2Tv.setOnClickListener(this);
    }

    @Override
    public void loadOrderDetail() {

        // Empties the after-sale reasons so a popup can only show reasons fetched after this load.
        reasonList.clear();
        // The margin is set back to the bar height on every load, so only status 5, which hides
        // the bar, ends up with zero.
        scrollLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dyw_px_97);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new OrderDetailRequest(ShopOrderDetailActivity.this, params, new ResultCallback<ShopOrderDetailBean>() {
            @Override
            public void onResult(ShopOrderDetailBean shopOrderDetailBean, ErrorMsg e) {
                if (shopOrderDetailBean != null) {
                    orderDetail = shopOrderDetailBean;
                    // Each status case sets the icon, texts and bottom buttons. A case touches
                    // only some views, so views it leaves alone keep whatever a previous load set
                    // on them.
                    switch (shopOrderDetailBean.getOrder_status()) {
                        case 0://待支付
                            statusIv.setImageResource(R.drawable.shop_to_be_paid_icon);
                            statusTv.setText("待支付");
                            paymentTimeLayout.setVisibility(View.GONE);
                            paymentMethodLayout.setVisibility(View.GONE);
                            deleteTv.setVisibility(View.GONE);
                            btn1Tv.setText(ResourceUtil.getString(R.string.order_cancel));
                            btn2Tv.setText(ResourceUtil.getString(R.string.immediate_payment));
                            bottomLayout.setVisibility(View.VISIBLE);
                            // The countdown starts only when both expire_at and now are present.
                            // It uses the server's "now", so the result does not depend on the
                            // device clock.
                            if (shopOrderDetailBean != null && !TextUtils.isEmpty(shopOrderDetailBean.getExpire_at()) && !TextUtils.isEmpty(shopOrderDetailBean.getNow()) ) {
                                // Cancels the task from a previous load so only one task
                                // decrements countdownMillis.
                                if (countdownTask != null) {
                                    countdownTask.cancel();
                                }
                                // Example: expire_at 10:30:00 and now 10:15:00 give 900000 ms. The
                                // immediate call below shows 900 seconds, and the task's first
                                // run, with zero delay, brings it to 899000 at once.
                                countdownMillis = DateUtil.parseMillis(shopOrderDetailBean.getExpire_at()) - DateUtil.parseMillis(shopOrderDetailBean.getNow());
                                updateCountdownText();
                                if (countdownTimer != null) {
                                    // Runs on the Timer's own thread every 1000 ms from now. That
                                    // is why countdownMillis is volatile and why
                                    // updateCountdownText switches to the UI thread before
                                    // touching the text view.
                                    countdownTimer.schedule(countdownTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            countdownMillis -= 1000;
                                            updateCountdownText();
                                        }
                                    }, 0, 1000);
                                }
                            }
                            break;
                        case 5://备货中
                            statusIv.setImageResource(R.drawable.shop_stock_up_icon);
                            // Type 1 and type 2 get different wording; any other type leaves the
                            // status texts as they were.
                            if (shopOrderDetailBean.getType() == 1) {
                                statusTv.setText("待发货");
                                statusDescribeTv.setText("订单信息已提交，请耐心等候～");
                            } else if (shopOrderDetailBean.getType() == 2) {
                                statusTv.setText("备货中");
                                statusDescribeTv.setText("校区正在备货，请耐心等候～");
                            }
                            paymentTimeLayout.setVisibility(View.VISIBLE);
                            paymentMethodLayout.setVisibility(View.VISIBLE);
                            bindPayChannel(shopOrderDetailBean);
                            bottomLayout.setVisibility(View.GONE);
                            // The bottom bar is hidden for this status, so the scroll view needs
                            // no room reserved under it.
                            scrollLayoutParams.bottomMargin = 0;
                            break;
                        case 10://待收货或待自提
                            statusIv.setImageResource(R.drawable.shop_to_be_received_icon);
                            deleteTv.setVisibility(View.GONE);
                            if (shopOrderDetailBean.getType() == 1) {
                                statusTv.setText("待收货");
                                btn1Tv.setText(ResourceUtil.getString(R.string.look_over));
                                btn2Tv.setText(ResourceUtil.getString(R.string.confirmation_of_receipt));
                                bottomLayout.setVisibility(View.VISIBLE);
                                // TimeUtil gets the deal time and the server's now in the given
                                // date pattern, and its result is placed inside the status
                                // sentence.
                                String fate = TimeUtil.getRemainingTime(shopOrderDetailBean.getDeal_time(), shopOrderDetailBean.getNow(), "yyyy-MM-dd HH:mm:ss");
                                statusDescribeTv.setText("剩余" + fate + "时间确认收货");

                                wuliu_relay.setVisibility(View.VISIBLE);
                                wuliu_line.setVisibility(View.VISIBLE);
                                // A single package shows its latest trace description and time.
                                // For more, for example 3 packages, the row shows a count message
                                // and hides the date, and the user follows the logistics row for
                                // details.
                                if (shopOrderDetailBean.getPackages() == 1) {
                                    wuliu_name.setText(shopOrderDetailBean.getTrace_list().getDescription());
                                    wuliu_date_tv.setText(shopOrderDetailBean.getTrace_list().getTime());
                                    wuliu_date_tv.setVisibility(View.VISIBLE);
                                } else {
                                    wuliu_name.setText("该订单已分成" + shopOrderDetailBean.getPackages() + "个包裹发出，点击'查看物流'可查看详情");
                                    wuliu_date_tv.setVisibility(View.GONE);
                                }
                            } else if (shopOrderDetailBean.getType() == 2) {
                                statusTv.setText("待自提");
                                btn1Tv.setText(ResourceUtil.getString(R.string.extended_self));
                                btn2Tv.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                // The pickup contact line joins the self-pickup address's user
                                // name and telephone with a space.
                                statusDescribeTv.setText("请您尽快去对应的校区自提，自提点联系方式：" + shopOrderDetailBean.getSelf_address().getUser_name() + " " +
                                        shopOrderDetailBean.getSelf_address().getTelephone());
                            }
                            paymentTimeLayout.setVisibility(View.VISIBLE);
                            paymentMethodLayout.setVisibility(View.VISIBLE);
                            bindPayChannel(shopOrderDetailBean);
                            break;
                        case 12://部分发货
                            deleteTv.setVisibility(View.GONE);
                            statusIv.setImageResource(R.drawable.bufenfahuo_icon);
                            statusTv.setText("部分发货");
                            btn1Tv.setText(ResourceUtil.getString(R.string.look_over));
                            btn2Tv.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            statusDescribeTv.setText("该订单已部分发货，点击“查看物流”可查看详情");
                            paymentTimeLayout.setVisibility(View.VISIBLE);
                            paymentMethodLayout.setVisibility(View.VISIBLE);
                            bindPayChannel(shopOrderDetailBean);
                            break;
                        case 15://待评价或已完成
                            statusIv.setImageResource(R.drawable.shop_to_be_evaluated_icon);
                            deleteTv.setVisibility(View.VISIBLE);
                            // Within status 15, goods_user_msg_status 0 offers the review button
                            // and 1 offers repurchase. Any other value sets only the icon, which
                            // makes the delete button visible, and the payment rows.
                            switch (shopOrderDetailBean.getGoods_user_msg_status()) {
                                case 0://待评价
                                    statusTv.setText("待评价");
                                    deleteTv.setVisibility(View.GONE);
                                    btn1Tv.setVisibility(View.GONE);
                                    btn2Tv.setText(ResourceUtil.getString(R.string.eval_look));
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    statusDescribeTv.setText("恭喜您，购买成功，快去评论一下商品吧");
                                    if (shopOrderDetailBean.getType() == 1) {
                                        wuliu_relay.setVisibility(View.VISIBLE);
                                        wuliu_line.setVisibility(View.VISIBLE);
                                        if (shopOrderDetailBean.getPackages() == 1) {
                                            wuliu_name.setText(shopOrderDetailBean.getTrace_list().getDescription());
                                            wuliu_date_tv.setText(shopOrderDetailBean.getTrace_list().getTime());
                                            wuliu_date_tv.setVisibility(View.VISIBLE);
                                        } else {
                                            wuliu_name.setText("该订单已分成" + shopOrderDetailBean.getPackages() + "个包裹发出，点击'查看物流'可查看详情");
                                            wuliu_date_tv.setVisibility(View.GONE);
                                        }
                                    } else if (shopOrderDetailBean.getType() == 2) {
                                        wuliu_relay.setVisibility(View.GONE);
                                        wuliu_line.setVisibility(View.GONE);
                                    }
                                    break;
                                case 1://已完成
                                    statusTv.setText("已完成");
                                    btn1Tv.setText(ResourceUtil.getString(R.string.repurchase));
                                    btn2Tv.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    statusDescribeTv.setText("恭喜您，购买成功");
                                    break;
                            }
                            paymentTimeLayout.setVisibility(View.VISIBLE);
                            paymentMethodLayout.setVisibility(View.VISIBLE);
                            bindPayChannel(shopOrderDetailBean);
                            break;
                        case 20://已关闭
                            statusIv.setImageResource(R.drawable.shop_close_icon);
                            statusTv.setText("已关闭");
                            statusDescribeTv.setText("订单已经关闭");
                            paymentTimeLayout.setVisibility(View.GONE);
                            paymentMethodLayout.setVisibility(View.GONE);
                            deleteTv.setVisibility(View.VISIBLE);
                            btn1Tv.setText(ResourceUtil.getString(R.string.repurchase));
                            btn2Tv.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // Types 1 and 2 fill the same contact fields and differ only in the delivery
                    // mode label; any other type leaves these fields untouched.
                    if (shopOrderDetailBean.getType() == 1) {
                        nameTv.setText(shopOrderDetailBean.getUser_name());
                        phoneTv.setText(shopOrderDetailBean.getTelephone());
                        deliveryModeTv.setText("快递");
                        addressTv.setText(shopOrderDetailBean.getAddress());
                    } else if (shopOrderDetailBean.getType() == 2) {
                        nameTv.setText(shopOrderDetailBean.getUser_name());
                        phoneTv.setText(shopOrderDetailBean.getTelephone());
                        deliveryModeTv.setText("自提");
                        addressTv.setText(shopOrderDetailBean.getAddress());
                    }
                    deliveryModeTv.setVisibility(View.VISIBLE);
                    // The amounts are shown as the server sends them, with a ¥ prefix and no
                    // formatting.
                    goodPriceTv.setText("¥" + shopOrderDetailBean.getTotal());
                    freightTv.setText("¥" + shopOrderDetailBean.getFreight());
                    useBalanceTv.setText("¥" + shopOrderDetailBean.getBalance());
                    // The total_piece string resource serves as a format pattern for the item
                    // count.
                    goodNumTv.setText(String.format(ResourceUtil.getString(R.string.total_piece), shopOrderDetailBean.getNum()));
                    totalTv.setText("¥" + shopOrderDetailBean.getPay_price());
                    orderIdTv.setText(shopOrderDetailBean.getOrder_id());
                    orderCreateTimeTv.setText(shopOrderDetailBean.getCreate_at());

                    sale_after_numberTv.setText(shopOrderDetailBean.getSale_number());
                    // Underlines the after-sale number, which onClick dials when tapped.
                    sale_after_numberTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                    // Hands the order's goods to the adapter. The adapter's status listener now
                    // returns this order's status.
                    goodAdapter.setData(shopOrderDetailBean.getGoods());
                } else {
                    // Failures show a toast only when the error has a description; otherwise the
                    // page stays as it was.
                    if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                        ToastUtil.show(e.getDesc());
                    }
                }
            }
        });
        // Applies scrollLayoutParams, the same object the status 5 branch sets to zero margin in
        // the callback.
        scrollView.setLayoutParams(scrollLayoutParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (CacheDirUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.wuliu_relay:
                if (orderDetail != null) {
                    // Opens the logistics screen, passing the order id under the "oid" extra.
                    Intent viewlogsIntent = new Intent(this, ViewLogisticsActivity.class);
                    viewlogsIntent.putExtra("oid", orderDetail.getOrder_id());
                    startActivity(viewlogsIntent);
                }
                break;
            case R.id.copy_tv:
                if (orderDetail != null) {
                    copyToClipboard(orderDetail.getOrder_id());
                }
                break;
            case R.id.sale_after_number:
                if (orderDetail != null) {
                    // The after-sale number is dialled directly with ACTION_CALL. It is dialled
                    // only when checkPermissions reports that the permission is already granted,
                    // and a SecurityException here is ignored.
                    final String number = orderDetail.getSale_number();
                    if (TextUtils.isEmpty(number)) {
                        return;
                    }
                    try {
                        String[] PERMISSIONS_REUEST_CALL_PHONE = {Manifest.permission.CALL_PHONE};
                        boolean mPermissionsGranted = checkPermissions(PERMISSIONS_REUEST_CALL_PHONE, REQUEST_CALL_PHONE);
                        if (mPermissionsGranted) {
                            Intent call = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + number));
                            startActivity(call);
                        }
                    } catch (SecurityException e) {
                    }
                }
                break;
            case R.id.so_detail_btn1:
                if (orderDetail != null) {
                    // What btn1 does follows the label loadOrderDetail gave it: 0 cancels with a
                    // reason, 10 shows logistics for type 1 or delays pickup for type 2, 12 shows
                    // logistics, and 15 or 20 repurchase.
                    switch (orderDetail.getOrder_status()) {
                        case 0://取消订单原因
                            showRefundReasonDialog(ShopOrderDetailActivity.this, R.layout.pop_bottom_recyclerview, orderDetail.getOrder_id());
                            break;
                        case 10://查看物流或延时收货
                            switch (orderDetail.getType()) {
                                case 1:
                                    Intent viewlogsIntent = new Intent(this, ViewLogisticsActivity.class);
                                    viewlogsIntent.putExtra("oid", orderDetail.getOrder_id());
                                    startActivity(viewlogsIntent);
                                    break;
                                case 2:
                                    showDelayReceiveDialog(ShopOrderDetailActivity.this, orderDetail.getOrder_id());
                                    break;
                            }
                            break;
                        case 12://查看物流
                            Intent viewlogsIntent = new Intent(this, ViewLogisticsActivity.class);
                            viewlogsIntent.putExtra("oid", orderDetail.getOrder_id());
                            startActivity(viewlogsIntent);
                            break;
                        case 15://再次购买
                            // At status 15, btn1 acts only once the order is marked completed (1),
                            // the only case where it is labelled as repurchase.
                            if (orderDetail.getGoods_user_msg_status() == 1) {
                                addOrderGoodsToCart();
                            }
                            break;
                        case 20://再次购买
                            addOrderGoodsToCart();
                            break;
                    }
                }
                break;
            case R.id.so_detail_delete_tv:
                if (orderDetail != null) {
                    requestDeleteOrder(orderDetail.getOrder_id());
                }
                break;
            case R.id.so_detail_btn2:
                if (orderDetail != null) {
                    // What btn2 does also follows the status: 0 pays, 10 with type 1 confirms
                    // receipt, and 15 with goods_user_msg_status 0 opens the review screen.
                    switch (orderDetail.getOrder_status()) {
                        case 0:
                            // The dialog is built with the amount to pay. The listener below runs
                            // with the channel the user picks.
                            payDialog = new PayDialog(ShopOrderDetailActivity.this, orderDetail.getPay_price());
                            payDialog.setOnPayListener(new PayDialog.OnPayListener() {
                                @Override
                                public void onPay(int channel) {
                                    // The channel is stored first because requestPayInfo and the
                                    // result page both read payChannel.
                                    payChannel = channel;
                                    // Channel 2 needs the WeChat app and 1 needs the Alipay app.
                                    // When the app is missing, a toast is shown and no request is
                                    // sent; other channel values go straight to the request.
                                    if (payChannel == 2) {//微信支付
                                        boolean isWeChatInstalled = CacheDirUtils.isWeChatInstalled(mContext);
                                        if (!isWeChatInstalled) {
                                            ToastUtil.show("请安装微信客户端");
                                            return;
                                        }
                                    } else if (payChannel == 1) {
                                        boolean isAliPayApiInstalled = CacheDirUtils.isAlipayInstalled(mContext);
                                        if (!isAliPayApiInstalled) {
                                            ToastUtil.show("请安装支付宝客户端");
                                            return;
                                        }
                                    }
                                    requestPayInfo(orderDetail.getOrder_id());
                                }
                            });
                            break;
                        case 10:
                            if (orderDetail.getType() == 1) {
                                showConfirmReceiveDialog(ShopOrderDetailActivity.this, orderDetail.getOrder_id());
                            }
                            break;
                        case 15:
                            if (orderDetail.getGoods_user_msg_status() == 0) {
                                // The goods list is cast to Serializable so the review screen can
                                // receive it as an intent extra.
                                CommitCommentActivity.startWithOrder(ShopOrderDetailActivity.this, (Serializable) orderDetail.getGoods(), orderDetail.getOrder_id());
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(EventMessage.WxPayResultEvent event) {
        int errCode = event.errCode;
        switch (errCode) {
            case 0:
                openPayResult(ShopPayResultActivity.RESULT_SUCCESS, "支付成功");
                break;
            case -1:
                openPayResult(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                break;
            case -2:
                openPayResult(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.OrderRefreshEvent event) {
        loadOrderDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.RefundSuccessEvent event) {
        loadOrderDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called once on the main thread when the countdown starts and then on every Timer tick.
     * Integer division rounds toward zero, so for example 999 ms gives 0 seconds, which cancels
     * the timer; the text is still posted, showing the final value.
     */
    private void updateCountdownText() {
        int remainingSeconds = (int) (countdownMillis / 1000);
        if (remainingSeconds <= 0) {
            cancelTimer();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusDescribeTv.setText("剩余：" + DateUtil.formatSeconds(countdownMillis/1000l));
            }
        });
    }

    /**
     * Safe to call more than once thanks to the null check. Timer.cancel stops every task
     * scheduled on this timer, not just the current one.
     */
    private void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public String getPageTitle() {
        return "商城订单详情";
    }

    /**
     * Puts the text on the clipboard as plain text labelled "playerId" and shows a toast. It
     * always runs on the UI thread, whichever thread calls it.
     */
    public void copyToClipboard(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("playerId",text);
                clipboard.setPrimaryClip(clip);
                ToastUtil.show("复制成功");
            }
        });
    }

    /**
     * This opens the result page with the order id and the chosen pay channel, then closes this
     * page so going back does not land here.
     */
    private void openPayResult(int type, String status) {
        Intent intent = new Intent(mContext, ShopPayResultActivity.class);
        intent.putExtra("pay_type", type);
        intent.putExtra("pay_order_id", orderDetail.getOrder_id());
        intent.putExtra("pay_channel", payChannel);
        startActivity(intent);
        finish();
    }


    /**
     * Called from the confirm-receipt dialog. The "data" boolean in the response decides the
     * result: true closes this page and opens ConfirmDeliverGoodsActivity with the goods, while
     * false or an empty body shows the error description when there is one.
     */
    private void requestDeliverGoods(final String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new ShopDeliverGoodsRequest(ShopOrderDetailActivity.this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String s, ErrorMsg e) {
                if (!TextUtils.isEmpty(s)) {
                    // fastjson's getBooleanValue gives false when "data" is missing, so a body
                    // without that field counts as failure.
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(s);
                    boolean success = object.getBooleanValue("data");
                    if (success) {
                        finish();
                        ConfirmDeliverGoodsActivity.start(ShopOrderDetailActivity.this, (Serializable) orderDetail.getGoods(), orderId);
                    } else {
                        if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                            ToastUtil.show(e.getDesc());
                        }
                    }
                } else {
                    if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                        ToastUtil.show(e.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Asks for payment parameters for the order and channel. A trade_fee of exactly "0" shows a
     * success toast and calls neither SDK; any other fee goes to WeChat when the channel is 2 and
     * to Alipay otherwise.
     */
    private void requestPayInfo(final String orderId) {
        new ShopRepayRequest(ShopOrderDetailActivity.this, orderId, "1", payChannel + "", new ResultCallback<ShopOrderpayBean>() {
            @Override
            public void onResult(ShopOrderpayBean orderpayBean, ErrorMsg e) {
                if (orderpayBean != null) {
                    orderPayBean = orderpayBean;
                    if (orderPayBean != null && orderPayBean.getProduct_order() != null) {
                        if (orderPayBean.getProduct_order().getTrade_fee().equals("0")) {
                            ToastUtil.show("支付成功");
                        } else {
                            if (payChannel == 2) {
                                payWechat();
                            } else {
                                payAlipay();
                            }
                        }
                    }
                } else {
                    // When no bean comes back, the error description is shown directly.
                    ToastUtil.show(e.getDesc());
                }
            }
        });
    }

    /**
     * Quits quietly if any level of the Alipay payment data is missing. payV2 blocks, so it runs
     * on a new thread, and its result map goes back to the main thread as a SDK_PAY_FLAG message.
     */
    private void payAlipay() {
        String orderInfo = "";
        if (orderPayBean == null || orderPayBean.getPay_info() == null ||
                orderPayBean.getPay_info().getAlipay() == null ||
                orderPayBean.getPay_info().getAlipay().getApp() == null) {
            return;
        } else {
            orderInfo = orderPayBean.getPay_info().getAlipay().getApp();

        }
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShopOrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Copies the WeChat app fields from the repay response into a PayReq and sends it through
     * wxApi. Nothing happens when any part of the WeChat data is missing, and the outcome arrives
     * later in onWxPayEvent.
     */
    private void payWechat() {
        if (orderPayBean == null || orderPayBean.getPay_info() == null ||
                orderPayBean.getPay_info().getWechat() == null ||
                orderPayBean.getPay_info().getWechat().getApp() == null) {

        } else {
            PayReq request = new PayReq();
            request.appId = orderPayBean.getPay_info().getWechat().getApp().getAppid();
            request.partnerId = orderPayBean.getPay_info().getWechat().getApp().getPartnerid();
            request.prepayId = orderPayBean.getPay_info().getWechat().getApp().getPrepayid();
            request.packageValue = orderPayBean.getPay_info().getWechat().getApp().getPackageValue();
            request.nonceStr = orderPayBean.getPay_info().getWechat().getApp().getNoncestr();
            request.timeStamp = orderPayBean.getPay_info().getWechat().getApp().getTimestamp();
            request.sign = orderPayBean.getPay_info().getWechat().getApp().getSign();
            wxApi.sendReq(request);
        }
    }

    /**
     * Called from the delay dialog. It reads the "data" boolean the same way as
     * requestDeliverGoods: on success it shows a toast and closes the page, otherwise it shows the
     * error description when there is one.
     */
    private void requestDelayReceive(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new ShopDelayReceivedRequest(ShopOrderDetailActivity.this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String s, ErrorMsg e) {
                if (!TextUtils.isEmpty(s)) {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(s);
                    boolean success = object.getBooleanValue("data");
                    if (success) {
                        ToastUtil.show("延时收货");
                        finish();
                    } else {
                        if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                            ToastUtil.show(e.getDesc());
                        }
                    }
                } else {
                    if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                        ToastUtil.show(e.getDesc());
                    }
                }
            }
        });
    }

    /**
     * On success it closes the page and posts OrderListRefreshEvent so order lists can drop the
     * deleted order; on failure it shows the error description when there is one.
     */
    private void requestDeleteOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new ShopDeleteOrderRequest(ShopOrderDetailActivity.this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String s, ErrorMsg e) {
                if (!TextUtils.isEmpty(s)) {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(s);
                    boolean success = object.getBooleanValue("data");
                    if (success) {
                        ToastUtil.show("删除成功");
                        finish();
                        EventBus.getDefault().post(new EventMessage.OrderListRefreshEvent());
                    } else {
                        if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                            ToastUtil.show(e.getDesc());
                        }
                    }
                } else {
                    if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                        ToastUtil.show(e.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Latest payment dialog, created anew on each pay tap.
     */
    private PayDialog payDialog;

    // 再次购买
    private void addOrderGoodsToCart() {
        JSONArray goods = new JSONArray();
        // Assumes the order has a goods list; this branch is reached only for statuses 15 and 20.
        int count = orderDetail.getGoods().size();
        try {
            for (int i = 0; i < count; i++) {
                JSONObject object = new JSONObject();
                object.put("goods_id", orderDetail.getGoods().get(i).getGoods_id());
                object.put("goods_norms_id", orderDetail.getGoods().get(i).getNorms_id());
                object.put("total", orderDetail.getGoods().get(i).getGoods_total());
                goods.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("goods", goods.toString());
        new ShopCartAddGoodRequest(ShopOrderDetailActivity.this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String s, ErrorMsg e) {
                // Success is judged only by the absence of an error: with no error it refreshes
                // the cart, opens the cart page and closes this one, whatever the body holds.
                if (e != null) {
                    ToastUtil.show(e.getDesc());
                } else {
                    ToastUtil.show("已添加至购物车");
                    EventBus.getDefault().post(new EventMessage.ShopCartRefreshEvent(1));
                    Intent intent = new Intent(ShopOrderDetailActivity.this, ShopCarActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Replaces the refundReasons reference, so the dialog's confirm and item handlers, which read
     * the field when they run, see the new list. A null or empty reply keeps the old list.
     */
    private void requestRefundReasons() {
        new RefundReasonsRequest(ShopOrderDetailActivity.this, new ResultCallback<List<ReasonBean>>() {
            @Override
            public void onResult(List<ReasonBean> reasonBeans, ErrorMsg e) {
                if (reasonBeans != null) {
                    if (reasonBeans.size() > 0) {
                        refundReasons = reasonBeans;
                        refundReasonAdapter.setData(refundReasons);
                    }
                }
            }
        });
    }

    private ShopDetailGoodItemAdapter goodAdapter;

    /**
     * Opens a bottom sheet of cancellation reasons. It builds a new dialog and adapter on every
     * call and then fetches reasons, while the adapter shows the current list in the meantime.
     */
    public Dialog showRefundReasonDialog(Context context, int resId, final String orderId) {
        refundReasonDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(resId, null);
        TextView title = view.findViewById(R.id.pop_bottom_rc_title);
        ImageView cancelIv = view.findViewById(R.id.pop_bottom_rc_close_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundReasonDialog.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.pop_bottom_rc);
        final LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManagers);
        refundReasonAdapter = new ReaSonAdapter(refundReasons);
        recyclerView.setAdapter(refundReasonAdapter);

        requestRefundReasons();

        TextView define = view.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming without a selected reason does nothing. With a selection, the dialog
                // closes and the order is cancelled with that reason's name.
                for (int i = 0; i < refundReasons.size(); i++) {
                    if (refundReasons.get(i).isSelect()) {
                        refundReasonDialog.dismiss();
                        requestCancelOrder(orderId, refundReasons.get(i).getName());
                    }
                }
            }
        });

        refundReasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Keeps the selection single: every reason is cleared before the tapped one is
                // marked.
                for (ReasonBean bean : refundReasons) {
                    bean.setSelect(false);
                }
                refundReasons.get(i).setSelect(true);
                refundReasonAdapter.notifyDataSetChanged();
            }
        });

        refundReasonDialog.setContentView(view);
        refundReasonDialog.show();
        // The window is sized after show(), full width and a fixed height, and pinned to the
        // bottom of the screen.
        WindowManager.LayoutParams params = refundReasonDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ResourceUtil.getDimen(R.dimen.dyw_px_654);
        refundReasonDialog.getWindow().setAttributes(params);
        refundReasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        return refundReasonDialog;
    }

    /**
     * Opens a bottom sheet of after-sale reasons from reasonList. Confirming submits a refund for
     * the good at selectedGoodIndex with the chosen reason's value.
     */
    public Dialog showReasonPopup(Context context, int resId) {
        reasonPopupDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(resId, null);
        TextView title = view.findViewById(R.id.pop_bottom_rc_title);
        ImageView cancelIv = view.findViewById(R.id.pop_bottom_rc_close_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonPopupDialog.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.pop_bottom_rc);
        final LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManagers);
        reasonPopupAdapter = new ReaSonAdapter(reasonList);
        reasonPopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                // Records the tapped index and marks only that row as selected.
                selectedReasonIndex = position1;
                for (int i = 0; i < reasonList.size(); i++) {
                    reasonList.get(i).setSelect(position1 == i ? true : false);
                    reasonPopupAdapter.setData(reasonList);
                }
            }
        });
        recyclerView.setAdapter(reasonPopupAdapter);
        TextView define = view.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the request when the stored index no longer fits the list, for example
                // after the list was emptied.
                if (selectedReasonIndex >= reasonList.size()) {
                    return;
                }
                showLoading(true);
                new RefundApplyRequest(ShopOrderDetailActivity.this, orderDetail.getGoods().get(selectedGoodIndex).getOrder_detail_id(), reasonList.get(selectedReasonIndex).getValue() + "", new ResultCallback<ApplyBean>() {
                    @Override
                    public void onResult(ApplyBean applyBean, ErrorMsg e) {
                        showLoading(false);
                        if (applyBean != null) {
                            applyResult = applyBean;
                            // Posting RefundSuccessEvent also reloads this page through its own
                            // subscriber before the refund detail screen opens.
                            EventBus.getDefault().post(new EventMessage.RefundSuccessEvent());
                            RefundDetailActivity.start(ShopOrderDetailActivity.this, applyResult.getOrder_sales_id());
                        } else {
                            if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                                ToastUtil.show(e.getDesc());
                            }
                        }
                    }
                });
                // The popup closes as soon as the request is sent, without waiting for the reply.
                reasonPopupDialog.dismiss();
            }
        });
        reasonPopupDialog.setContentView(view);
        reasonPopupDialog.show();
        WindowManager.LayoutParams params = reasonPopupDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ResourceUtil.getDimen(R.dimen.dyw_px_654);
        reasonPopupDialog.getWindow().setAttributes(params);
        reasonPopupDialog.getWindow().setGravity(Gravity.BOTTOM);
        return reasonPopupDialog;
    }

    /**
     * Bottom sheet whose radio buttons set deliveryType to 1 or 2.
     */
    public Dialog showDeliveryDialog(Context context, int resId) {
        deliveryDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(resId, null);
        TextView title = view.findViewById(R.id.dialog_rm_title);
        ImageView closeIv = view.findViewById(R.id.dialog_rm_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });
        RadioGroup radioGroup = view.findViewById(R.id.dialog_rm_radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.express_rb:
                        deliveryType = 1;
                        break;
                    case R.id.campus_rb:
                        deliveryType = 2;
                        break;
                }
            }
        });
        TextView promptTv = view.findViewById(R.id.dialog_rm_prompt);
        TextView confirmTv = view.findViewById(R.id.dialog_rm_confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        deliveryDialog.setContentView(view);
        deliveryDialog.show();
        WindowManager.LayoutParams params = deliveryDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        deliveryDialog.getWindow().setAttributes(params);
        deliveryDialog.getWindow().setGravity(Gravity.BOTTOM);
        return deliveryDialog;
    }

    /**
     * Fills the payment time and a channel label for 0, 1 or 2. Any other channel leaves the
     * previous label.
     */
    private void bindPayChannel(ShopOrderDetailBean mShopOrderDetail) {
        orderPaymentTimeTv.setText(mShopOrderDetail.getPay_at());
        switch (mShopOrderDetail.getPay_channel()) {
            case 0:
                paymentMethodTv.setText("余额");
                break;
            case 1:
                paymentMethodTv.setText("支付宝");
                break;
            case 2:
                paymentMethodTv.setText("微信");
                break;
        }
    }

    /**
     * Dialog that cannot be dismissed by tapping outside or pressing back. Confirming closes it
     * and calls requestDeliverGoods for the order.
     */
    public Dialog showConfirmReceiveDialog(Context context, String orderId) {
        confirmReceiveDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_receive_shop_dialog, null);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmReceiveDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmReceiveDialog.dismiss();
                requestDeliverGoods(orderId);
            }
        });
        confirmReceiveDialog.setContentView(view);
        confirmReceiveDialog.setCancelable(false);
        confirmReceiveDialog.show();
        return confirmReceiveDialog;
    }

    /**
     * Non-cancelable dialog, like the confirm-receipt one. Confirming closes it and requests a
     * delay for the order.
     */
    public Dialog showDelayReceiveDialog(Context context, String orderId) {
        delayReceiveDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.delaydone_receive_shop_dialog, null);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayReceiveDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayReceiveDialog.dismiss();
                requestDelayReceive(orderId);
            }
        });
        delayReceiveDialog.setContentView(view);
        delayReceiveDialog.setCancelable(false);
        delayReceiveDialog.show();
        return delayReceiveDialog;
    }

    /**
     * After-sale prompt whose text and action depend on the status. For 5 or 12 it fetches reasons
     * and opens showReasonPopup; for 15 it opens ApplyAfterSaleActivity for the selected good's
     * order_detail_id.
     */
    public Dialog showApplyAfterSaleDialog(final Context context, int resId) {
        applyAfterSaleDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(resId, null);
        TextView titleTv = view.findViewById(R.id.dialog_ar_title);
        TextView contentTv = view.findViewById(R.id.dialog_ar_content);
        if (orderDetail.getOrder_status() == 5 || orderDetail.getOrder_status() == 12) {
            contentTv.setText(getResources().getString(R.string.reminder_content));
        } else if (orderDetail.getOrder_status() == 15) {
            contentTv.setText(getResources().getString(R.string.reminder_content2));
        }
        ImageView closeIv = view.findViewById(R.id.dialog_ar_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyAfterSaleDialog.dismiss();
            }
        });

        TextView confirmTv = view.findViewById(R.id.dialog_ar_confirm_apply);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetail.getOrder_status() == 5 || orderDetail.getOrder_status() == 12) {
                    showLoading(true);
                    new ApplyRefundReasonsRequest(ShopOrderDetailActivity.this, new ResultCallback<ApplyReasonBean>() {
                        @Override
                        public void onResult(ApplyReasonBean reasonBeans, ErrorMsg e) {
                            showLoading(false);
                            if (reasonBeans == null) {
                                if (e != null && !TextUtils.isEmpty(e.getDesc())) {
                                    ToastUtil.show(e.getDesc());
                                }
                                return;
                            }
                            // The old reasons are swapped for the fetched ones before the popup is
                            // built, because the popup's adapter wraps reasonList itself.
                            reasonList.clear();
                            reasonList.addAll(reasonBeans.getSales_reason());
                            showReasonPopup(mContext, R.layout.pop_bottom_recyclerview);
                            applyAfterSaleDialog.dismiss();
                        }
                    });
                } else if (orderDetail.getOrder_status() == 15) {
                    ApplyAfterSaleActivity.start(ShopOrderDetailActivity.this, Long.valueOf(orderDetail.getGoods().get(selectedGoodIndex).getOrder_detail_id()));
                }
                // Closes the prompt right away in every branch; in the 5 or 12 branch the reply
                // callback dismisses it again later.
                applyAfterSaleDialog.dismiss();
            }
        });
        applyAfterSaleDialog.setContentView(view);
        applyAfterSaleDialog.show();
        WindowManager.LayoutParams params = applyAfterSaleDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        applyAfterSaleDialog.getWindow().setAttributes(params);
        applyAfterSaleDialog.getWindow().setGravity(Gravity.BOTTOM);
        return applyAfterSaleDialog;
    }

    /**
     * Sends the order id and the reason text. On success it stops the countdown, reloads the
     * detail, and tells order lists to refresh; on failure it shows the error description.
     */
    private void requestCancelOrder(String orderId, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("reason", reason);
        new CancelShopOrderRequest(ShopOrderDetailActivity.this, params, new ResultCallback<CanceShoplOrderBean>() {
            @Override
            public void onResult(CanceShoplOrderBean canceShoplOrderBean, ErrorMsg e) {
                if (canceShoplOrderBean != null) {
                    ToastUtil.show("取消成功");
                    cancelTimer();
                    loadOrderDetail();
                    EventBus.getDefault().post(new EventMessage.OrderListRefreshEvent());
                } else {
                    ToastUtil.show(e.getDesc());
                }
            }
        });
    }

}
