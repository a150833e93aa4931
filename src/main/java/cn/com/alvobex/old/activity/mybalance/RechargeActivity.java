/*
 * Lets the user top up their balance through WeChat Pay or Alipay. onClick picks the channel,
 * storing "2" for WeChat or "1" for Alipay in paychanel. The next button runs jumpNext, which
 * checks that the matching app is installed and the amount is usable, then asks the server for a
 * recharge order. The answer is stored in dataBean and passed on to payByWechat or payByAlipay.
 * WeChat outcomes come back as TypedHolder events through EventBus, registered in onStart; Alipay
 * outcomes come back from a worker thread through payHandler, and both end in a toast.
 */
package cn.com.alvobex.old.activity.mybalance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.balance.BalanceRechargeApi;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.balance.BalanceRechargeBean;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;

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

import service.passport.PassportManager;

/**
 * 充值页面
 *
 */
public class RechargeActivity extends BaseActivity{

    private ImageView id_back, im_weixin, im_zhifubao;
    private EditText et_price;
    private TextView recharge_next;
    private TextView title_name;
    /**
     * WeChat client created and registered in onCreate; payByWechat sends its request through it.
     */
    private IWXAPI api;
    /**
     * Latest recharge order from the server, set in the request callback just before one of the
     * pay methods reads it.
     */
    private BalanceRechargeBean dataBean;
    /**
     * Channel code sent to the server: "2" selects WeChat, matching the icons set in initData, and
     * "1" selects Alipay.
     */
    private String paychanel = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_recharge);
        api = WXAPIFactory.createWXAPI(context, null);
        // context is inherited from BaseActivity; registering AppConfig.wxAppId lets later PayReq
        // calls go out under that app id.
        api.registerApp(AppConfig.wxAppId);
        initData();
    }

    @Override
    protected void initData() {
        id_back = findViewById(R.id.id_back);
        title_name = findViewById(R.id.title_name);
        et_price = findViewById(R.id.et_price);
        im_weixin = findViewById(R.id.im_weixin);
        im_zhifubao = findViewById(R.id.im_zhifubao);
        recharge_next = findViewById(R.id.recharge_next);
        // The starting icons show WeChat selected, in step with paychanel's default of "2".
        im_weixin.setImageResource(R.drawable.pay_select);
        im_zhifubao.setImageResource(R.drawable.pay_noselect);
        id_back.setOnClickListener(this);
        im_zhifubao.setOnClickListener(this);
        im_weixin.setOnClickListener(this);
        recharge_next.setOnClickListener(this);
        title_name.setText("充值");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click, back included, is ignored while AppHelper.isFastClick returns true.
        if (AppHelper.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.im_weixin) {
            im_weixin.setImageResource(R.drawable.pay_select);
            im_zhifubao.setImageResource(R.drawable.pay_noselect);
            paychanel = "2";
        } else if (id == R.id.im_zhifubao) {
            im_weixin.setImageResource(R.drawable.pay_noselect);
            im_zhifubao.setImageResource(R.drawable.pay_select);
            paychanel = "1";
        } else if (id == R.id.recharge_next) {
            jumpNext();
        } else if (id == R.id.id_back) {
            finish();
        }
    }

    private void jumpNext() {
        // The installed-app check follows the selected channel, and any value other than "2" is
        // treated as Alipay.
        if ("2".equals(paychanel)) {
            if (!AppHelper.isWeChatInstalled(context)) {
                ToastUtils.showText("请安装微信客户端");
                return;
            }
        } else {
            if (!AppHelper.isAlipayInstalled(context)) {
                ToastUtils.showText("请安装支付宝客户端");
                return;
            }
        }
        String amount = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showText("请输入充值金额");
            return;
        }

        // The amount is normalised before the zero check, so an input that formats to "0.00" is
        // refused, and the server receives the formatted string rather than the raw text.
        amount = AppHelper.formatMoney(amount);
        if ("0.00".equals(amount)) {
            ToastUtils.showText("充值金额不能为0");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", PassportManager.getInstance().getUserUid());
        map.put("amount", amount);
        // Copied into a final local so the anonymous callback below can read it.
        final String channel = paychanel;
        map.put("channel", channel);
        map.put("scene", "app");
        new BalanceRechargeApi(this, map, new FetchResultListener<BalanceRechargeBean>() {

            @Override
            public void onResult(BalanceRechargeBean dataBean, ErrorMsg errorMsg) {
                if(errorMsg != null){
                    // On error only the server's description is shown; dataBean keeps its previous
                    // value and no payment starts.
                    ToastUtils.showText(errorMsg.getDesc());
                }else {
                    // Stored on the activity because the pay methods read the field, not a
                    // parameter.
                    RechargeActivity.this.dataBean = dataBean;
                    // The channel is the one sent with the request, not the current paychanel.
                    if("2".equals(channel)) {
                        payByWechat();
                    } else {
                        payByAlipay();
                    }
                }
            }

        });

    }

    /**
     * Runs on the main thread so the toasts can touch the UI, and receives events only while
     * registered between onStart and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(TypedHolder event) {

        // Code 0 shows a fixed success text and -1 and -2 show the event's label; any other code
        // is ignored.
        switch (event.code) {
            case 0:
                ToastUtils.showText("充值成功");
                break;
            case -1:
                ToastUtils.showText(event.label);
                break;
            case -2:
                ToastUtils.showText(event.label);
                break;
        }
    }


    /**
     * 微信支付
     */
    private void payByWechat() {
        // Each level of the nested response is checked, and if any is null the method returns
        // without sending, so the user sees nothing.
        if (null != dataBean && null != dataBean.getPay_info()
                && null != dataBean.getPay_info().getWechat() && null != dataBean.getPay_info().getWechat().getApp() ) {
            PayReq payReq = new PayReq();
            payReq.appId         = dataBean.getPay_info().getWechat().getApp().getAppid();
            payReq.partnerId     = dataBean.getPay_info().getWechat().getApp().getPartnerid(); // 商家ID
            payReq.prepayId      = dataBean.getPay_info().getWechat().getApp().getPrepayid(); // 预付款ID
            payReq.packageValue  = dataBean.getPay_info().getWechat().getApp().getPackageValue();
            payReq.nonceStr      = dataBean.getPay_info().getWechat().getApp().getNoncestr();
            payReq.timeStamp     = dataBean.getPay_info().getWechat().getApp().getTimestamp();
            payReq.sign          = dataBean.getPay_info().getWechat().getApp().getSign();
            // sendReq hands the order to the WeChat app; the outcome arrives later through
            // onWxPayEvent, not here.
            api.sendReq(payReq);
        }
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay(){
        if(null != dataBean && null != dataBean.getPay_info()
                && null != dataBean.getPay_info().getAlipay() && null != dataBean.getPay_info().getAlipay().getApp()) {
            // For Alipay the whole order is a single string taken from pay_info.alipay.app.
            final String orderInfo = dataBean.getPay_info().getAlipay().getApp(); // 订单信息

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread rather than the UI thread.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // The field is read once into a local so the null check and the send use the
                    // same reference; once onDestroy has cleared it, the result is dropped.
                    Handler handler = payHandler;
                    if (null != handler) {
                        handler.sendMessage(msg);
                    }
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }


    /**
     * The no-argument Handler binds to the thread that builds the activity, so handleMessage, and
     * its toasts, run on the main thread.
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
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showText("充值成功");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showText("取消支付");
                    } else {
                        ToastUtils.showText("支付失败:" + payResult.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, and EventBus refuses to
        // register the same subscriber twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering and clearing the handler keep WeChat events and late Alipay results from
        // reaching a destroyed activity; removeCallbacksAndMessages(null) also drops any result
        // already queued.
        EventBus.getDefault().unregister(this);
        if(null != payHandler){
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
    }
}
