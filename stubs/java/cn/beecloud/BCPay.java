package cn.beecloud;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

/**
 * Stand-in for the BeeCloud payment SDK (not served), a billing service: no payment is ever
 * completed. A payment request answers unpaid (result FAIL) on a background thread, as the SDK
 * answers asynchronously; WeChat counts as usable only when its app is installed.
 */
public class BCPay {

    private static Context appContext;
    private static final BCPay INSTANCE = new BCPay();

    public static class PayParams {
        public Object channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
        public Map<String, String> optional;
    }

    /**
     * Keeps the context; returns null, the SDK's answer for a successful set-up.
     */
    public static String initWechatPay(Context context, String appId) {
        appContext = context.getApplicationContext();
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        if (appContext == null) {
            return false;
        }
        try {
            appContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWXPaySupported() {
        return isWXAppInstalledAndSupported();
    }

    public static BCPay getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public void reqPaymentAsync(final PayParams params, final BCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(new BCPayResult(BCPayResult.RESULT_FAIL, "UNPAID", "未支付",
                        "bill " + params.billNum + " was not paid"));
            }
        }).start();
    }
}
