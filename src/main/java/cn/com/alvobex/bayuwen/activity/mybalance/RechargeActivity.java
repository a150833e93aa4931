/*
 * Lets the user enter an amount, pick WeChat or Alipay, and pay for a recharge order. Tapping a
 * channel icon sets payChannel and swaps the selection images. The next button calls
 * submitRecharge, which checks the client app and the amount and then posts a recharge request. On
 * success the returned order is kept in rechargeBean and passed to launchWechatPay or
 * launchAlipay. Alipay's result comes back to payHandler on the main thread; WeChat events reach
 * onWxPayEvent through EventBus, which is registered in onStart and unregistered in onDestroy.
 */
package cn.com.alvobex.bayuwen.activity.mybalance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.balance.BalanceRechargeBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import app.base.common.core.request.balance.BalanceRechargeRequest;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity {

    public ImageView backIcon;
    public TextView titleView;
    public EditText amountInput;
    public ImageView wechatIcon;
    public ImageView alipayIcon;
    public TextView nextButton;
    /**
     * Created and registered with the app id in onCreate before initView, so it exists before any
     * pay request can be sent.
     */
    public IWXAPI wxApi;
    /**
     * "2" takes the WeChat branch in submitRecharge and in the result callback, and any other
     * value takes the Alipay branch. The default matches the WeChat icon that initView shows as
     * selected.
     */
    public String payChannel = "2";
    /**
     * The order from the last successful recharge request. Both launch methods read it and do
     * nothing when the pay info they need is null.
     */
    public BalanceRechargeBean rechargeBean;

    @Override
    public String getPageName() {
        return "充值";
    }

    @Override
    public void initView() {
        backIcon = findViewById(R.id.id_back);
        backIcon.setOnClickListener(this);
        titleView = findViewById(R.id.title_name);
        titleView.setText("充值");
        amountInput = findViewById(R.id.et_price);
        wechatIcon = findViewById(R.id.im_weixin);
        alipayIcon = findViewById(R.id.im_zhifubao);
        nextButton = findViewById(R.id.recharge_next);
        wechatIcon.setImageResource(R.drawable.pay_select);
        alipayIcon.setImageResource(R.drawable.pay_noselect);
        alipayIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When isFastClick reports true, the whole click is dropped, including back and channel
        // changes.
        if (CacheDirUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.im_weixin:
                wechatIcon.setImageResource(R.drawable.pay_select);
                alipayIcon.setImageResource(R.drawable.pay_noselect);
                payChannel = "2";
                break;
            case R.id.im_zhifubao:
                wechatIcon.setImageResource(R.drawable.pay_noselect);
                alipayIcon.setImageResource(R.drawable.pay_select);
                payChannel = "1";
                break;
            case R.id.recharge_next:
                submitRecharge();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(MyApplication.weixinAppId);
        initView();
    }

    private void submitRecharge() {
        // The client-install check runs first, so a missing app is reported even before the amount
        // is validated.
        if ("2".equals(payChannel)) {
            // 微信支付，需要验证是否安装了微信客户端
            if (!CacheDirUtils.isWeixinInstalled(context)) {
                ToastUtil.show("请安装微信客户端");
                return;
            }
        } else {
            // 支付宝支付，需要验证是否安装了支付宝客户端
            if (!CacheDirUtils.isAlipayInstalled(context)) {
                ToastUtil.show("请安装支付宝客户端");
                return;
            }
        }
        String price = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtil.show("请输入充值金额");
            return;
        }

        // Only the formatted text is checked and sent; when it equals "0.00" no request is made.
        price = CacheDirUtils.formatPrice(price);
        if ("0.00".equals(price)) {
            ToastUtil.show("充值金额不能为0");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserUtil.getUserId(this));
        params.put("amount", price);
        final String channel = payChannel;
        params.put("channel", channel);
        params.put("scene", "app");
        new BalanceRechargeRequest(this, params, new ResultCallback<BalanceRechargeBean>() {
            @Override
            public void onResult(BalanceRechargeBean rechargeBean, ErrorMsg error) {
                // A non-null error takes precedence even if a bean also came back: its description
                // is shown and no payment starts.
                if (error != null) {
                    ToastUtil.show(error.getDesc());
                } else {
                    // The channel is the one sent with the request, not the current payChannel.
                    // The stored bean replaces any earlier order.
                    RechargeActivity.this.rechargeBean = rechargeBean;
                    if ("2".equals(channel)) {
                        // 微信支付
                        launchWechatPay();
                    } else {
                        // 支付宝支付
                        launchAlipay();
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless the whole chain down to the Alipay app string is non-null. payV2 returns
     * its result map directly, so it runs on a new thread, and the map travels to payHandler in a
     * message tagged SDK_PAY_FLAG.
     */
    private void launchAlipay() {
        if (rechargeBean != null
                && rechargeBean.getPay_info() != null
                && rechargeBean.getPay_info().getAlipay() != null
                && rechargeBean.getPay_info().getAlipay().getApp() != null) {
            String aliPayInfo = rechargeBean.getPay_info().getAlipay().getApp();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    Map<String, String> result = alipay.payV2(aliPayInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Does nothing unless the WeChat app payload is present. Each field of that payload is copied
     * unchanged into the PayReq, and the return value of sendReq is not checked.
     */
    private void launchWechatPay() {
        if (rechargeBean != null
                && rechargeBean.getPay_info() != null
                && rechargeBean.getPay_info().getWechat() != null
                && rechargeBean.getPay_info().getWechat().getApp() != null) {

            PayReq req = new PayReq();
            req.appId = rechargeBean.getPay_info().getWechat().getApp().getAppid();
            req.partnerId = rechargeBean.getPay_info().getWechat().getApp().getPartnerid();
            req.prepayId = rechargeBean.getPay_info().getWechat().getApp().getPrepayid();
            req.packageValue = rechargeBean.getPay_info().getWechat().getApp().getPackageValue();
            req.nonceStr = rechargeBean.getPay_info().getWechat().getApp().getNoncestr();
            req.timeStamp = rechargeBean.getPay_info().getWechat().getApp().getTimestamp();
            req.sign = rechargeBean.getPay_info().getWechat().getApp().getSign();
            // 调用微信支付sdk支付方法
            wxApi.sendReq(req);
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("充值成功");
                    } else {
                        // Status 6001 gets its own toast; any other status that is not 9000 shows
                        // the full PayResult text.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.show("取消支付");
                        } else {
                            ToastUtil.show("支付失败:" + payResult.toString());
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // 接收eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(EventMessage.WxPayEvent event) {
        int code = event.code;
        switch (code) {
            case 0: {
                ToastUtil.show("充值成功");
                break;
            }
            case -1: {
                ToastUtil.show(event.message);
                break;
            }
            case -2: {
                ToastUtil.show(event.message);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销eventbus
        EventBus.getDefault().unregister(this);
    }

}
