/*
 * Shows the outcome of a shop order payment and lets the user retry a failed one. The starting
 * outcome, the payment channel and the order id come from the intent. payType holds the current
 * outcome, and updateResultView redraws the screen from it. A retry asks the server for fresh pay
 * data, then either marks a zero-fee order as paid at once or hands off to WeChat or Alipay.
 * Alipay's answer comes back through payHandler on the main thread, and WeChat's arrives as an
 * EventBus WxPayEvent, so the activity stays registered from onStart until onDestroy.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.com.alvobex.old.api.shop.OrderPayRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopPayResultActivity extends BaseActivity {

    private ImageView backView;
    private TextView titleView;
    private ImageView resultImage;
    private TextView resultText;
    private TextView continueButton, seeOrderButton;

    /**
     * Starts from the "pay_type" extra. The default of 0 when the extra is missing matches neither
     * success nor failure, so the layout's own image and texts stay until a result arrives; cancel
     * (2) leaves the screen unchanged as well.
     */
    private int payType;    //支付类型，成功1，取消2，失败3
    public static int RESULT_SUCCESS = 1;
    public static int RESULT_CANCELED = 2;
    public static int RESULT_FAILED = 3;

    /**
     * Sent to the server as text with each retry; any value other than 2 takes the Alipay path.
     */
    private int payChannel = 0;  //支付方式，2微信，其他支付宝。
    private String payOrderId;
    /**
     * Latest server reply from requestOrderPay; payByAlipay and payByWechat read their payment
     * data from it.
     */
    private ShopOrderpayBean orderBean;

    private IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay_result);

        payType = getIntent().getIntExtra("pay_type", 0);
        payChannel = getIntent().getIntExtra("pay_channel", 0);
        payOrderId = getIntent().getStringExtra("pay_order_id");

        // context comes from BaseActivity; the app must be registered with its id before
        // payByWechat calls sendReq.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(MyApplication.weixinAppId);

        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the screen becomes visible, so the check prevents a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so the views can be updated directly. Cancel only shows a toast
     * and keeps the current outcome, and error codes other than the three checked here are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(EventMessage.WxPayEvent messageEvent) {
        int errCode = messageEvent.errCode;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.showToast("支付成功");
            payType = RESULT_SUCCESS;
            updateResultView();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showToast("取消支付");
        } else if (errCode == BaseResp.ErrCode.ERR_COMM) {
            ToastUtil.showToast("支付失败");
            payType = RESULT_FAILED;
            updateResultView();
        }
    }

    @Override
    public void initData() {
        backView = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        resultImage = findViewById(R.id.result_pic);
        resultText = findViewById(R.id.result_tv);
        continueButton = findViewById(R.id.continue_pay);
        seeOrderButton = findViewById(R.id.see_order);

        backView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        seeOrderButton.setOnClickListener(this);

        updateResultView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // A tap that CacheDirUtils.isFastClick() flags is dropped before any navigation or payment
        // request.
        if (CacheDirUtils.isFastClick()) {
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.continue_pay:
                // The same button opens ShopActivity and closes this screen after success, and
                // starts a new payment request after failure; for any other payType it does
                // nothing.
                if (payType == RESULT_SUCCESS) {
                    intent = new Intent(ShopPayResultActivity.this, ShopActivity.class);
                    startActivity(intent);
                    finish();
                } else if (payType == RESULT_FAILED) {
                    requestOrderPay();
                }
                break;
            case R.id.see_order:
                // No "initTabNum" extra is set, so ShopOrderActivity opens on its first tab.
                intent = new Intent(ShopPayResultActivity.this, ShopOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void requestOrderPay() {
        showLoading(true);
        // The third argument is the fixed text "1", and payChannel is sent as its decimal text,
        // e.g. "2" for WeChat.
        OrderPayRequest request = new OrderPayRequest(this, payOrderId, "1", payChannel + "", new ResultCallback<ShopOrderpayBean>() {

            @Override
            public void onResult(ShopOrderpayBean t, ErrorMsg error) {
                showLoading(false);
                // On a null result the error description is shown and payType keeps its value.
                if (t != null) {
                    orderBean = t;
                    // The fee is compared as text, so only a fee of exactly "0" counts as paid
                    // without calling a payment SDK.
                    if (orderBean.getProduct_order().getTrade_fee().equals("0")) {
                        //0元支付成功
                        ToastUtil.showToast("支付成功");
                        payType = RESULT_SUCCESS;
                        updateResultView();
                    } else if (payChannel == 2) {
                        payByWechat();
                    } else {
                        payByAlipay();
                    }
                } else {
                    ToastUtil.showToast(error.getDesc());
                }
            }
        });
    }

    private void payByAlipay() {
        // If any link in the chain to the Alipay order string is null, nothing happens and no
        // message is shown.
        if (orderBean != null && orderBean.getPay_info() != null
                && orderBean.getPay_info().getAlipay() != null
                && orderBean.getPay_info().getAlipay().getApp() != null) {
            final String appInfo = orderBean.getPay_info().getAlipay().getApp();

            // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its
            // result map to payHandler with what = 1.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShopPayResultActivity.this);
                    Map<String, String> result = alipay.payV2(appInfo, true);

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
     * Created on the main thread, so handleMessage runs there and may update views; only what = 1
     * is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast("支付成功");
                        payType = RESULT_SUCCESS;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast("取消支付");
                    } else {
                        ToastUtil.showToast("支付失败");
                        payType = RESULT_FAILED;
                    }
                    updateResultView();

                    break;
            }
        }
    };

    private void payByWechat() {
        // Returns silently when any part of the WeChat app pay data is missing.
        if (orderBean != null && orderBean.getPay_info() != null
                && orderBean.getPay_info().getWechat() != null
                && orderBean.getPay_info().getWechat().getApp() != null) {
            PayReq request = new PayReq();
            request.appId = orderBean.getPay_info().getWechat().getApp().getAppid();
            request.partnerId = orderBean.getPay_info().getWechat().getApp().getPartnerid();
            request.prepayId= orderBean.getPay_info().getWechat().getApp().getPrepayid();
            request.packageValue = orderBean.getPay_info().getWechat().getApp().getPackageValue();
            request.nonceStr = orderBean.getPay_info().getWechat().getApp().getNoncestr();
            request.timeStamp= orderBean.getPay_info().getWechat().getApp().getTimestamp();
            request.sign= orderBean.getPay_info().getWechat().getApp().getSign();
            // Only sends the request; the outcome is handled later in onWxPayEvent.
            wxApi.sendReq(request);
        }
    }

    /**
     * Only success and failure change the views. In the failure state the first button carries the
     * retry label, which onClick maps to requestOrderPay.
     */
    private void updateResultView() {
        if (payType == RESULT_SUCCESS) {
            resultImage.setImageResource(R.drawable.pay_success_img);

            titleView.setText("支付成功");
            resultText.setText("支付成功");
            continueButton.setText("回到首页");
            seeOrderButton.setText("查看订单");
        } else if (payType == RESULT_FAILED) {
            resultImage.setImageResource(R.drawable.pay_fail_img);

            titleView.setText("支付失败");
            resultText.setText("支付失败");
            continueButton.setText("继续支付");
            seeOrderButton.setText("查看订单");
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }
}
