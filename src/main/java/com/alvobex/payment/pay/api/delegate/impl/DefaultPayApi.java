/*
 * Implements PaymentApi by handing each request to a PayRequestApi and re-wrapping its callback.
 * The two layers declare matching callback interfaces as separate types, so each method builds an
 * adapter callback that forwards onSuccess and onError one to one.
 */
package com.alvobex.payment.pay.api.delegate.impl;

import business.mine.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.data.model.ZhPayEntity;
import com.alvobex.payment.pay.api.delegate.PaymentApi;
import com.alvobex.payment.pay.api.request.PayRequestApi;
import com.alvobex.payment.pay.usecase.PayInfoUseCase;
import com.alvobex.payment.pay.usecase.ZhPayUseCase;

public class DefaultPayApi implements PaymentApi {

    private final PayRequestApi payApi;

    public DefaultPayApi(PayRequestApi payApi) {
        this.payApi = payApi;
    }

    @Override
    public void requestZhPay(ZhPayUseCase.ZhPayParams.ZhPayArgs zhPayArgs, final ZhPayCallback zhPayCallback) {
        // The arguments pass through untouched, and the callback runs on whatever thread and at
        // whatever time PayRequestApi delivers it.
        payApi.requestZhPay(zhPayArgs, new PayRequestApi.ZhPayCallback() {
            @Override
            public void onSuccess(ZhPayEntity zhPayEntity) {
                zhPayCallback.onSuccess(zhPayEntity);
            }

            @Override
            public void onError(Exception exception) {
                zhPayCallback.onError(exception);
            }
        });
    }

    @Override
    public void requestPayInfo(PayInfoUseCase.PayInfoParams.PayInfoArgs payInfoArgs, final PayInfoCallback payInfoCallback) {
        // Works the same way as requestZhPay, bridging the pay-info callback types in both
        // directions.
        payApi.requestPayInfo(payInfoArgs, new PayRequestApi.PayInfoCallback() {
            @Override
            public void onSuccess(PayInfoEntity payInfoEntity) {
                payInfoCallback.onSuccess(payInfoEntity);
            }

            @Override
            public void onError(Exception exception) {
                payInfoCallback.onError(exception);
            }
        });
    }
}
