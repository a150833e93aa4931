/*
 * Shows the outcome of a shop order payment and lets the user retry a failed payment through
 * Alipay or WeChat Pay. The starting state, pay channel and order id come from intent extras in
 * onCreate, and updateResultView draws the screen from payType. A retry calls requestOrderPay,
 * which asks the server for payment data and then starts the Alipay path or the WeChat path. The
 * Alipay result returns through payHandler, and the WeChat result arrives as a TypedHolder event
 * in onWxPayEvent. Both paths set payType and redraw the screen, and the bus registration is tied
 * to onStart and onDestroy.
 */
package cn.com.alvobex.old.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.shop.OrderPayRequest;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付结果
 */
public class ShopPayResultActivity extends BaseActivity {

    private ImageView backImage;

    private TextView titleText;

    private ImageView resultImage;

    private TextView resultText;

    private TextView continuePayText;

    private TextView seeOrderText;

    /**
     * payType is compared with these two values only; any other value, such as the default 0 when
     * the "pay_type" extra is absent, makes updateResultView leave the layout's initial images and
     * texts unchanged.
     */
    public static int PAY_STATE_SUCCESS = 1;

    public static int PAY_STATE_FAILED = 3;

    /**
     * Starts from the "pay_type" extra, then is overwritten by each payment result; it also
     * decides what the continue button does.
     */
    private int payType;

    /**
     * Sent to the server as text; the value 2 selects WeChat Pay and every other value, including
     * the default 0, selects Alipay.
     */
    private int payChannel = 0;

    private String orderId;

    private ShopOrderpayBean orderPayBean;

    private IWXAPI wxApi;

    /**
     * Fetches fresh payment parameters for orderId on the chosen channel, keeps them in
     * orderPayBean, and then either finishes at once or hands off to the matching SDK starter.
     */
    private void requestOrderPay(){

        showLoadingCancelable(true);

        new OrderPayRequest(this, orderId, "1", payChannel + "", new FetchResultListener<ShopOrderpayBean>() {
            @Override
            public void onResult(ShopOrderpayBean orderpayBean, ErrorMsg errorMsg) {

                showLoadingCancelable(false);

                if (orderpayBean != null){
                    orderPayBean = orderpayBean;

                    // Only the exact text "0" counts as free, so such an order is marked paid
                    // without calling any payment SDK.
                    if (orderPayBean.getProduct_order().getTrade_fee().equals("0")){
                        ToastUtils.showText("支付成功");
                        payType = PAY_STATE_SUCCESS;
                        updateResultView();

                    }else {
                        if (payChannel == 2){
                            startWechatPay();
                        }else {
                            startAlipay();
                        }
                    }
                }else {
                    ToastUtils.showText(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * Built during construction on the main thread, so handleMessage runs on that thread and may
     * touch views; it only acts on messages with what == 1, which carry the Alipay result map
     * posted by startAlipay.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知
                 */
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    ToastUtils.showText("支付成功");
                    payType = PAY_STATE_SUCCESS;

                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    // “6001”代表用户中途取消支付
                    if (TextUtils.equals(resultStatus, "6001")) {
                        // A cancel leaves payType as it was, so the updateResultView call below
                        // simply redraws the previous state.
                        ToastUtils.showText("取消支付");
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.showText("支付失败");
                        payType = PAY_STATE_FAILED;
                    }
                }
                updateResultView();
            }
        }
    };

    /**
     * 发起支付宝支付
     */
    private void startAlipay(){
        // If any level of the Alipay data is missing, it returns silently; the loading dialog is
        // already hidden, so the screen stays as it was.
        if (orderPayBean == null || orderPayBean.getPay_info() == null || orderPayBean.getPay_info().getAlipay() == null || orderPayBean.getPay_info().getAlipay().getApp() == null)
            return;
        final String alipayApp = orderPayBean.getPay_info().getAlipay().getApp();

        // payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread and
        // its result is sent back to the main thread through payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                /**
                 * 构造PayTask 对象
                 */
                PayTask alipay = new PayTask(ShopPayResultActivity.this);
                /**
                 * 调用支付接口，获取支付结果
                 */
                Map<String, String> result = alipay.payV2(alipayApp, true);

                Message message = new Message();
                message.what = 1;
                message.obj = result;
                payHandler.sendMessage(message);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's WeChat fields into a PayReq one by one; sendReq does not return the
     * payment result, which later arrives through onWxPayEvent.
     */
    private void startWechatPay(){
        if (orderPayBean == null || orderPayBean.getPay_info() == null || orderPayBean.getPay_info().getWechat() == null || orderPayBean.getPay_info().getWechat().getApp() == null)
            return;

        PayReq payReq = new PayReq();
        payReq.appId = orderPayBean.getPay_info().getWechat().getApp().getAppid();
        payReq.partnerId = orderPayBean.getPay_info().getWechat().getApp().getPartnerid();
        payReq.prepayId = orderPayBean.getPay_info().getWechat().getApp().getPrepayid();
        payReq.packageValue = orderPayBean.getPay_info().getWechat().getApp().getPackageValue();
        payReq.nonceStr = orderPayBean.getPay_info().getWechat().getApp().getNoncestr();
        payReq.timeStamp = orderPayBean.getPay_info().getWechat().getApp().getTimestamp();
        payReq.sign = orderPayBean.getPay_info().getWechat().getApp().getSign();

        // Relies on wxApi having been created and registered in onCreate.
        wxApi.sendReq(payReq);
    }

    /**
     * Maps payType to the image, the title, the result text and the button labels; in both states
     * the second button reads as "view order", while the first button's label matches its
     * behaviour in onClick.
     */
    private void updateResultView(){
        if (payType == PAY_STATE_SUCCESS){
            resultImage.setImageResource(R.drawable.pay_success_img);
            titleText.setText("支付成功");
            resultText.setText("支付成功");
            continuePayText.setText("回到首页");
            seeOrderText.setText("查看订单");

        }else if (payType == PAY_STATE_FAILED){
            resultImage.setImageResource(R.drawable.pay_fail_img);
            titleText.setText("支付失败");
            resultText.setText("支付失败");
            continuePayText.setText("继续支付");
            seeOrderText.setText("查看订单");

        }
    }

    /**
     * Must run after setContentView, because it looks up the views and draws the state that
     * onCreate read from the intent.
     */
    @Override
    protected void initData() {

        backImage = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        resultImage = findViewById(R.id.result_pic);
        resultText = findViewById(R.id.result_tv);
        continuePayText = findViewById(R.id.continue_pay);
        seeOrderText = findViewById(R.id.see_order);

        backImage.setOnClickListener(this);
        continuePayText.setOnClickListener(this);
        seeOrderText.setOnClickListener(this);

        updateResultView();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ignores taps that come too quickly after the previous one, so a double tap cannot start
        // two payment requests.
        if (AppHelper.isFastClick())
            return;
        int id = view.getId();
        if (id == R.id.continue_pay){
            // After success, the continue button goes to the shop and closes this screen; after
            // failure, it repeats the payment. In the unset state it does nothing.
            if (payType == PAY_STATE_SUCCESS){
                Intent intent = new Intent(this, ShopActivity.class);
                startActivity(intent);
                finish();
            }else if (payType == PAY_STATE_FAILED){
                // The retry reuses the orderId and payChannel taken from the intent.
                requestOrderPay();
            }

        }else if (id == R.id.see_order){
            Intent intent = new Intent(this, ShopOrderActivity.class);
            startActivity(intent);

        }else if (id == R.id.id_back){
            finish();

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay_result);

        payType = getIntent().getIntExtra("pay_type",0);
        payChannel = getIntent().getIntExtra("pay_channel", 0);
        orderId = getIntent().getStringExtra("pay_order_id");

        // The app id is registered before any PayReq is sent, because startWechatPay depends on
        // this instance.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(AppConfig.wxAppId);

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //判断事件总线是否注册，若没有注册则重新注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN; codes other than the three handled
     * below are ignored and leave the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(TypedHolder holder) {

        switch (holder.code) {
            case BaseResp.ErrCode.ERR_COMM:
                //支付失败
                ToastUtils.showText("支付失败");
                payType = PAY_STATE_FAILED;
                updateResultView();

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //支付取消
                ToastUtils.showText("取消支付");

                break;
            case BaseResp.ErrCode.ERR_OK:
                //支付成功
                ToastUtils.showText("支付成功");
                payType = PAY_STATE_SUCCESS;
                updateResultView();

                break;
        }
    }
}
