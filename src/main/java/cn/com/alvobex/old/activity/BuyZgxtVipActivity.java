/*
 * Runs a membership purchase: it loads the account balance, quotes a price with or without that
 * balance, creates an order for the chosen channel and hands it to the WeChat or Alipay SDK.
 * useBalanceFlag, balance and payChannel are state shared by the price request and the order
 * request, set by initData and by clicks. Results return by two routes, the Alipay result through
 * payHandler and the WeChat result as a TypedHolder EventBus event. Success and failure both post
 * a LabelHolder with the order's success page; only success finishes the screen, and a zero trade
 * fee counts as paid at once.
 */
package cn.com.alvobex.old.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.api.CreateOrderApi;
import cn.com.alvobex.old.api.VipPriceApi;
import cn.com.alvobex.old.api.balance.BalanceApi;
import cn.com.alvobex.old.bean.CountVipPriceBean;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.balance.GetBanlanceBean;
import cn.com.alvobex.old.dialog.AskDialog;
import cn.com.alvobex.old.event.LabelHolder;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.OrderModel;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.CommonUtil2;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import service.passport.PassportManager;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyZgxtVipActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;

    private RelativeLayout balanceLayout;
    private TextView balanceText;
    private EditText recommendationCodeEdit;
    private RelativeLayout activationVipLayout;
    private TextView priceText;
    private TextView payText;
    private ImageView wxPayIcon;
    private ImageView zfbPayIcon;

    /**
     * Balance string from the server, parsed with Double.valueOf each time it is needed; it stays
     * "0.00" until initData's request returns.
     */
    private String balance = "0.00";
    /**
     * 1 means apply the balance and 0 means not; it is sent as "assets" for the price quote and
     * decides which "assets" value the order carries.
     */
    private int useBalanceFlag = 1;
    /**
     * 6 sends the order to startWechatPay and any other value to startAlipay; the icon clicks set
     * 6 or 4.
     */
    private int payChannel = 6;

    private IWXAPI wxApi;
    private OrderModel order;
    /**
     * Filled from the created order and posted in LabelHolder; it is still empty if a payment
     * result arrives before any order.
     */
    private String successPage = "";

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what == 1 is only sent by startAlipay's worker thread.
            if (msg.what == 1) {
                // PayResult wraps the map returned by payV2.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showText("支付成功");
                    EventBus.getDefault().post(new LabelHolder(successPage));
                    finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.showText("取消支付");
                } else {
                    // Other statuses count as failure: the page event is still posted but the
                    // screen stays open for another try.
                    ToastUtils.showText("支付失败");
                    EventBus.getDefault().post(new LabelHolder(successPage));
                }
            }
        }
    };

    /**
     * Asks the server for the price with the current useBalanceFlag; a null result leaves the
     * previous price on screen.
     */
    private void loadVipPrice() {
        HashMap<String, String> param = new HashMap<>();
        param.put("assets", String.valueOf(useBalanceFlag));
        new VipPriceApi(this, param, new FetchResultListener<CountVipPriceBean>() {
            @Override
            public void onResult(CountVipPriceBean countVipPriceBean, ErrorMsg errorMsg) {
                if (countVipPriceBean != null) {
                    // Price shown with a yuan sign and CommonUtil2 money formatting.
                    priceText.setText("￥" + CommonUtil2.formatMoney(countVipPriceBean.getReal_price()));
                }
            }
        });
    }

    /**
     * Returns silently if the order has no Alipay app string.
     */
    private void startAlipay() {
        if (order == null || order.getAlipay() == null || order.getAlipay().getApp() == null) {
            return;
        }
        final String payInfo = order.getAlipay().getApp();   // 订单信息
        // payV2 blocks until the user finishes, so it runs on a new thread and returns its map
        // through payHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyZgxtVipActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Returns silently if the order lacks WeChat app data; the outcome comes back later through
     * onWxPayEvent.
     */
    private void startWechatPay() {
        if (order == null || order.getWechat() == null || order.getWechat().getApp() == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.getWechat().getApp().getAppid();
        req.partnerId = order.getWechat().getApp().getPartnerid();
        req.prepayId = order.getWechat().getApp().getPrepayid();
        req.packageValue = order.getWechat().getApp().getPackageValue();
        req.nonceStr = order.getWechat().getApp().getNoncestr();
        req.timeStamp = order.getWechat().getApp().getTimestamp();
        req.sign = order.getWechat().getApp().getSign();
        // Relies on wxApi having been created and registered in onCreate.
        wxApi.sendReq(req);
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        // The title is set in code rather than in the layout.
        titleText.setText("购买星河书院会员");

        balanceLayout = findViewById(R.id.balance_layout);
        balanceText = findViewById(R.id.balance_tv);
        recommendationCodeEdit = findViewById(R.id.recommendation_code_ev);
        activationVipLayout = findViewById(R.id.activation_vip_layout);
        priceText = findViewById(R.id.price_tv);
        payText = findViewById(R.id.pay_tv);
        wxPayIcon = findViewById(R.id.wx_pay);
        zfbPayIcon = findViewById(R.id.zfb_pay);
    }

    /**
     * Called after initData, so a click on the balance row before the balance loads sees "0.00"
     * and shows the zero-balance toast.
     */
    private void initListener() {
        backButton.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        activationVipLayout.setOnClickListener(this);
        wxPayIcon.setOnClickListener(this);
        zfbPayIcon.setOnClickListener(this);
        payText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fetches the balance first and then the price, so the first quote uses a flag that
        // matches the balance. Example: "12.50" sets the flag to 1 and quotes with assets=1;
        // "0.00" sets it to 0.
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", PassportManager.getInstance().getUserUid());
        new BalanceApi(this, param, new FetchResultListener<GetBanlanceBean>() {
            @Override
            public void onResult(GetBanlanceBean resultModel, ErrorMsg errorMsg) {
                if (resultModel != null) {
                    balance = resultModel.getData();
                    double balanceValue = Double.valueOf(balance);
                    if (balanceValue > 0) {
                        useBalanceFlag = 1;
                    } else {
                        useBalanceFlag = 0;
                    }
                    balanceText.setText(CommonUtil2.formatMoney(balanceValue));
                    loadVipPrice();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super runs first to keep the base retry on error_layout, before the fast-click filter.
        super.onClick(v);

        // Taps that AppHelper counts as too quick are dropped, which keeps a double tap on pay
        // from creating two orders.
        if (AppHelper.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.balance_layout) {
            final double balanceValue = Double.valueOf(balance);
            // The dialog only appears for a positive balance; its cancel button means do not use
            // the balance.
            if (balanceValue > 0) {
                new AskDialog(context, "使用余额", "不使用",
                        "您当前余额为" + balanceValue + "，是否使用余额", new AskDialog.OnSurePickListener() {
                    @Override
                    public void onCancel() {
                        // Each choice updates the label and asks for a new quote, so the price
                        // shown follows the choice.
                        useBalanceFlag = 0;
                        balanceText.setText("不使用");
                        loadVipPrice();
                    }

                    @Override
                    public void onSure() {
                        useBalanceFlag = 1;
                        balanceText.setText(CommonUtil2.formatMoney(balanceValue));
                        loadVipPrice();
                    }
                });
            } else {
                ToastUtils.showText("您当前余额为0");
            }
        } else if (id == R.id.activation_vip_layout) {
            Intent intent = new Intent(context, WebActivity.class);
            // Opens the activation page with the current uid as a query parameter.
            intent.putExtra("WebActivity_data", CommonUtil.activateVipUrl + "?uid=" + PassportManager.getInstance().getUserUid());
            startActivity(intent);
        } else if (id == R.id.wx_pay) {
            wxPayIcon.setImageResource(R.drawable.radio_checked);
            zfbPayIcon.setImageResource(R.drawable.radio_default);
            payChannel = 6;
        } else if (id == R.id.zfb_pay) {
            zfbPayIcon.setImageResource(R.drawable.radio_checked);
            wxPayIcon.setImageResource(R.drawable.radio_default);
            payChannel = 4;
        } else if (id == R.id.pay_tv) {
            String recommendCode = recommendationCodeEdit.getText().toString();
            HashMap<String, String> param = new HashMap<>();
            param.put("channel", String.valueOf(payChannel));
            // With the balance in use the full balance string is sent, not the flag; otherwise
            // "0".
            param.put("assets", useBalanceFlag == 0 ? "0" : balance);
            param.put("student_no", StudentInfoManager.getInstance().getStudentNo());
            param.put("uid", PassportManager.getInstance().getUserUid());
            param.put("item_type", "5");
            // The recommendation code is sent as saleno only when typed.
            if (!TextUtils.isEmpty(recommendCode)) {
                param.put("saleno", recommendCode);
            }
            new CreateOrderApi(this, param, new FetchResultListener<OrderModel>() {
                @Override
                public void onResult(OrderModel orderModel, ErrorMsg errorMsg) {
                    if (orderModel != null) {
                        order = orderModel;
                        // successPage is saved before branching so every later result path can
                        // post it.
                        successPage = order.getSuccess_page();
                        // 判断0元支付成功
                        if (order.getTrade_fee() == 0) {
                            ToastUtils.showText("支付成功");
                            EventBus.getDefault().post(new LabelHolder(successPage));
                            finish();
                        } else {
                            if (payChannel == 6) {
                                startWechatPay();
                            } else {
                                startAlipay();
                            }
                        }
                    } else if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers the base status bar setup before the views are looked up.
        setContentView(R.layout.activity_buy_zgxt_vip);
        wxApi = WXAPIFactory.createWXAPI(context, null);
        // Registration must happen before startWechatPay calls sendReq.
        wxApi.registerApp(AppConfig.wxAppId);
        initViews();
        // initViews must come first because the balance callback writes to balanceText.
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; both are needed for onWxPayEvent to run only
        // while this screen exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so the check avoids registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles the WeChat payment result on the main thread: 0 is success and finishes, -1 is
     * failure and posts but stays open, -2 is cancel, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(TypedHolder holder) {
        switch (holder.code) {
            case 0:
                ToastUtils.showText("支付成功");
                EventBus.getDefault().post(new LabelHolder(successPage));
                finish();
                break;
            case -1:
                ToastUtils.showText("支付失败");
                EventBus.getDefault().post(new LabelHolder(successPage));
                break;
            case -2:
                ToastUtils.showText("取消支付");
                break;
            default:
                break;
        }
    }
}
