package com.alvobex.payment.cashier.callback;

/**
 * 收银台回调
 */
public interface CashierCallback {
    /**
     * 支付异常----支付结果获取失败
     */
    void onRequestError(String e);

    /**
     * 支付失败
     */
    void onPayFail();

    /**
     * 支付取消
     */
    void onPayCancel();

    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 打开某个网页
     * @param url
     */
    void onOpenBocUrl(String url);
}
