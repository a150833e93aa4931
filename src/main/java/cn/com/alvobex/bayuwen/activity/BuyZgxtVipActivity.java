/*
 * Lets the user buy a membership, optionally spending their account balance and entering a
 * referral code, then paying through the WeChat or Alipay SDK. On creation it registers the WeChat
 * API, fetches the balance and then asks the server for the price, which depends on whether
 * balance is applied. Pressing pay creates an order; a zero-fee order counts as paid at once,
 * otherwise the order's WeChat or Alipay payload goes to the chosen SDK. Alipay results come back
 * through payHandler and WeChat results through onWxPayEvent via EventBus. Both post a
 * PayResultEvent carrying successPage on success or failure, and close the page only on success.
 */
package cn.com.alvobex.bayuwen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import lib.app.base.core.account.AccountUtil;
import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.api.CountVipPriceApi;
import cn.com.alvobex.bayuwen.api.CreateOrderApi;
import cn.com.alvobex.bayuwen.api.balance.GetBalanceApi;
import cn.com.alvobex.bayuwen.bean.CountVipPriceBean;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.balance.GetBanlanceBean;
import cn.com.alvobex.bayuwen.dialog.ConfirmDialog;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.OrderModel;
import lib.app.base.core.api.ApiConfig;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyZgxtVipActivity extends BaseActivity {

    public ImageView backImage;
    public TextView titleText;
    public RelativeLayout balanceLayout;
    public TextView balanceText;
    public EditText recommendationCodeEdit;
    public RelativeLayout activationVipLayout;
    public ImageView wxPayImage;
    public ImageView zfbPayImage;
    public TextView priceText;
    public TextView payText;
    /**
     * Balance text as returned by the server, parsed with Double.valueOf wherever it is used;
     * stays "0.00" until the balance request answers.
     */
    public String balance = "0.00";
    /**
     * 1 when the balance is applied to the price and the order, 0 when not; initData sets it from
     * whether the balance is above zero, and the balance dialog can override it.
     */
    public int useBalance = 1;
    /**
     * Channel code sent with the order; 6 also sends the payment down the WeChat path after order
     * creation and any other value down the Alipay path, so it starts on the WeChat radio.
     */
    public int payChannel = 6;
    /**
     * Success page from the most recent order, carried in every PayResultEvent; empty until an
     * order is created.
     */
    public String successPage = "";
    public OrderModel order;
    public IWXAPI wxApi;
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast("支付成功");
                    EventBus.getDefault().post(new EventMessage.PayResultEvent(successPage));
                    finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.showToast("取消支付");
                } else {
                    ToastUtil.showToast("支付失败");
                    EventBus.getDefault().post(new EventMessage.PayResultEvent(successPage));
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_zgxt_vip);
        // The WeChat API is created and registered before any click can reach payWithWechat, which
        // sends through it.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(MyApplication.weixinAppId);
        // Views must be bound before initData, because its callback writes balanceText, and before
        // setListeners attaches this activity to them.
        bindViews();
        initData();
        setListeners();
    }


    private void bindViews() {
        backImage = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        titleText.setText("购买诸葛学堂会员");
        balanceLayout = findViewById(R.id.balance_layout);
        balanceText = findViewById(R.id.balance_tv);
        recommendationCodeEdit = findViewById(R.id.recommendation_code_ev);
        activationVipLayout = findViewById(R.id.activation_vip_layout);
        priceText = findViewById(R.id.price_tv);
        payText = findViewById(R.id.pay_tv);
        wxPayImage = findViewById(R.id.wx_pay);
        zfbPayImage = findViewById(R.id.zfb_pay);

    }

    @Override
    public void initData() {
        // Fetches the balance and only then loads the price, so if the balance request fails
        // neither is shown. A balance of "12.50" parses to 12.5 and sets useBalance to 1; "0.00"
        // sets it to 0.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtil.getUserId(this));
        new GetBalanceApi(this, params, new ResultCallback<GetBanlanceBean>() {
            @Override
            public void onResult(GetBanlanceBean result, ErrorMsg errorMsg) {
                if (result != null) {
                    balance = result.getData();
                    double doubleBalance = Double.valueOf(balance);
                    if (doubleBalance > 0) {
                        useBalance = 1;
                    } else {
                        useBalance = 0;
                    }
                    balanceText.setText(ListUtil.formatMoney(doubleBalance));
                    loadPrice();
                }

            }
        });
    }

    private void setListeners() {
        backImage.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        activationVipLayout.setOnClickListener(this);
        wxPayImage.setOnClickListener(this);
        zfbPayImage.setOnClickListener(this);
        payText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeat clicks on any view, back included, are dropped here.
        if (CacheDirUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.balance_layout: {
                // The dialog appears only for a positive balance; confirming applies the balance
                // and cancelling shows "不使用". Either way the price is reloaded.
                double doubleBalance = Double.valueOf(balance);
                if (doubleBalance > 0) {
                    new ConfirmDialog(context, "使用余额", "不使用", "您当前余额为" + doubleBalance + "，是否使用余额", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            useBalance = 1;
                            balanceText.setText(ListUtil.formatMoney(doubleBalance));
                            loadPrice();
                        }

                        @Override
                        public void onCancle() {
                            useBalance = 0;
                            balanceText.setText("不使用");
                            loadPrice();
                        }
                    });
                } else {
                    ToastUtil.showToast("您当前余额为0");
                }
                break;
            }
            case R.id.activation_vip_layout: {
                Intent intent = new Intent(context, WebActivity.class);
                // The web page gets the current user id as the uid query parameter.
                intent.putExtra("WebActivity_data", ApiConfig.activationVipUrl + "?uid=" + UserUtil.getUserId(context));
                startActivity(intent);
                break;
            }
            case R.id.wx_pay: {
                // The two images act as a radio pair; payChannel follows whichever was tapped
                // last.
                wxPayImage.setImageResource(R.drawable.radio_checked);
                zfbPayImage.setImageResource(R.drawable.radio_default);
                payChannel = 6;
                break;
            }
            case R.id.zfb_pay: {
                zfbPayImage.setImageResource(R.drawable.radio_checked);
                wxPayImage.setImageResource(R.drawable.radio_default);
                payChannel = 4;
                break;
            }
            case R.id.pay_tv: {
                String salerCode = recommendationCodeEdit.getText().toString();
                Map<String, String> params = new HashMap<>();
                params.put("channel", String.valueOf(payChannel));
                // Shadows the field: "0" when the balance is not used, otherwise the full balance
                // text. For example, useBalance 0 with a balance of "12.50" sends assets "0".
                String balance = useBalance == 0 ? "0" : this.balance;
                params.put("assets", balance);
                params.put("student_no", AccountUtil.getStudentNo(context));
                params.put("uid", UserUtil.getUserId(this));
                params.put("item_type", "5");
                // saleno is sent only when a referral code was typed.
                if (!TextUtils.isEmpty(salerCode)) {
                    params.put("saleno", salerCode);
                }
                new CreateOrderApi(this, params, new ResultCallback<OrderModel>() {
                    @Override
                    public void onResult(OrderModel result, ErrorMsg errorMsg) {
                        if (result != null) {
                            order = result;
                            successPage = order.getSuccess_page();
                            //如果支付价格为0，默认支付成功
                            if (order.getTrade_fee() == 0) {
                                ToastUtil.showToast("支付成功");
                                EventBus.getDefault().post(new EventMessage.PayResultEvent(successPage));
                                finish();
                            } else if (payChannel == 6) {
                                //微信支付
                                payWithWechat();
                            } else {
                                payWithAlipay();
                            }
                        } else {
                            // On failure the server's description is shown if present; otherwise
                            // nothing is shown.
                            if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                                ToastUtil.showToast(errorMsg.getDesc());
                            }
                        }

                    }
                });
                break;
            }
        }
    }

    private void payWithWechat() {
        // Returns silently when the order has no WeChat app block. Every PayReq field is copied
        // one-to-one from that block, and the outcome arrives later as a WxPayEvent.
        if (order == null || order.getWechat() == null || order.getWechat().getApp() == null) {
            return;
        }
        PayReq request = new PayReq();
        // 应用APPId
        request.appId = order.getWechat().getApp().getAppid();
        //商户号
        request.partnerId = order.getWechat().getApp().getPartnerid();
        //预支付订单
        request.prepayId = order.getWechat().getApp().getPrepayid();
        //扩展字段
        request.packageValue = order.getWechat().getApp().getPackageValue();
        // 随机编码
        request.nonceStr = order.getWechat().getApp().getNoncestr();
        // 时间戳
        request.timeStamp = order.getWechat().getApp().getTimestamp();
        // 签名
        request.sign = order.getWechat().getApp().getSign();
        // 调用API发送支付请求
        wxApi.sendReq(request);
    }


    private void payWithAlipay() {
        if (order == null || order.getAlipay() == null || order.getAlipay().getApp() == null) {
            return;
        }
        // The order string for the Alipay SDK comes from the order's Alipay app block.
        final String payInfo = order
                .getAlipay().getApp(); // 订单信息

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes paying, so it runs on a new thread and
                // hands its result map to payHandler to get back onto the main thread.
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

    private void loadPrice() {
        Map<String, String> params = new HashMap<>();
        // Sends the 0/1 useBalance flag as assets; a null result leaves the previously shown price
        // unchanged.
        params.put("assets", String.valueOf(useBalance));
        new CountVipPriceApi(this, params, new ResultCallback<CountVipPriceBean>() {
            @Override
            public void onResult(CountVipPriceBean result, ErrorMsg errorMsg) {
                if (result != null) {
                    priceText.setText("￥" + ListUtil.formatMoney(result.getReal_price()));
                }
            }
        });
    }

    /**
     * Handled on the main thread. errCode 0 is success, -1 error and -2 cancel, mirroring the
     * Alipay statuses; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(EventMessage.WxPayEvent event) {
        switch (event.errCode) {
            case 0://成功
                ToastUtil.showToast("支付成功");
                EventBus.getDefault().post(new EventMessage.PayResultEvent(successPage));
                finish();
                break;
            case -1://错误
                ToastUtil.showToast("支付失败");
                EventBus.getDefault().post(new EventMessage.PayResultEvent(successPage));
                break;
            case -2://取消
                ToastUtil.showToast("取消支付");
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only on destroy, so WeChat results still arrive while the page is stopped
        // behind the WeChat app.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the page becomes visible, so the check keeps the subscriber from
        // being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getPageTitle() {
        return "购买诸葛学堂会员";
    }
}
