/*
 * Starts an Alipay or WeChat payment from a channel code. Alipay runs its blocking SDK call on a
 * new thread and posts the result map to a static Handler, which turns the status into a callback.
 * WeChat builds a pay request from the order JSON and sends it to the WeChat app, and its result
 * is not reported here. The context and callback come from the latest pay call, so a new call
 * replaces them for any payment still in progress.
 */
package com.alvobex.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.component.XLogger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import business.mine.data.model.WxPayAppEntity;
import cn.com.alvobex.bayuwen.bean.PayResult;

import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.Map;

public class PayDispatcher {
    private IWXAPI wxApi;
    private Context context;

    /**
     * Static so the handler can read it. Every pay call overwrites it, and when it is null the
     * Alipay result is ignored.
     */
    private static PayCallback callback;
    private static volatile PayDispatcher instance;

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that first
     * initializes this class. Message 1001 carries the Alipay result map.
     */
    private static Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001 && callback != null) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    callback.onSuccess();
                    XLogger.INSTANCE.info("pay_success", "支付宝支付成功");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 用户中途取消
                    callback.onCancel();
                    XLogger.INSTANCE.info("pay_failed", "支付宝支付用户取消");
                }else {
                    callback.onFailure(resultInfo);
                    XLogger.INSTANCE.info("pay_failed", "resultInfo: " + resultInfo);
                }
            }
        }
    };

    /**
     * 判断微信客户端是否已安装且支持支付
     */
    private boolean isWxAppAvailable() {
        // wxApi must already have been created by payWithWeChat before this check runs.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 进入支付宝支付流程
     * @param orderInfo 支付宝支付订单信息
     */
    private void payWithAlipay(final String orderInfo) {
        Log.e("调起支付宝支付",orderInfo);
        if (!TextUtils.isEmpty(orderInfo)) {
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask needs an Activity. With any other context the thread ends without
                    // posting a result, so no callback fires.
                    if (context instanceof Activity) {
                        PayTask alipay = new PayTask((Activity) context);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        // 将返回结果添加到消息回调，便于处理
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = result;
                        resultHandler.sendMessage(msg);
                    }
                }
            };
            // payV2 blocks until the Alipay flow finishes, so it runs on its own thread and hands
            // the result back through resultHandler.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 进入微信支付流程
     * @param order 微信统一下单响应的JSON，用于调起微信
     */
    private void payWithWeChat(String order) {
        if (!TextUtils.isEmpty(order)) {
            WxPayAppEntity wxPayEntity = JSON.parseObject(order, WxPayAppEntity.class);
            //微信开放平台提供的appid
            wxApi = WXAPIFactory.createWXAPI(context, null);
            final String wxAppId = SPUtils.getInstance("zgxt_sp_common_config").getString("wx_app_id", "YOUR_WX_APP_ID");
            wxApi.registerApp(wxAppId);
            if (isWxAppAvailable()) {
                PayReq payReq = new PayReq();
                payReq.appId = wxPayEntity.getAppid();
                payReq.partnerId = wxPayEntity.getPartnerid();
                payReq.prepayId = wxPayEntity.getPrepayid();
                payReq.packageValue = wxPayEntity.getPackageValue();
                payReq.nonceStr = wxPayEntity.getNoncestr();
                payReq.timeStamp = wxPayEntity.getTimestamp();
                payReq.sign = wxPayEntity.getSign();
                wxApi.sendReq(payReq);
            } else {
                ToastUtils.showToast(context,"您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
            }
        }
    }

    public static PayDispatcher getInstance() {
        if (instance == null) {
            synchronized (PayDispatcher.class) {
                if (instance == null) {
                    instance = new PayDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 进入不同的支付流程
     * @param context 上下文对象
     * @param channel 1-支付宝 2-微信
     * @param order 支付的签名信息
     */
    public void pay(Context context, String channel, String order, PayCallback payCallback) {
        this.context = context;
        callback = payCallback;
        // A null channel throws from the String switch. An unknown code does nothing, although the
        // context and callback have already been replaced.
        switch (channel) {
            case "1":
                payWithAlipay(order);
                break;
            case "2":
                payWithWeChat(order);
                break;
            default:
                break;
        }
    }

    private PayDispatcher() {
    }

}
