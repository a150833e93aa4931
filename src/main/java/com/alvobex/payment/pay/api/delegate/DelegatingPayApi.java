/*
 * Forwards both payment requests, unchanged, to the PaymentApi given at construction. The use
 * cases depend only on this class, so the implementation behind it can be swapped by passing a
 * different delegate.
 */
package com.alvobex.payment.pay.api.delegate;

import com.alvobex.payment.pay.usecase.PayInfoUseCase;
import com.alvobex.payment.pay.usecase.ZhPayUseCase;

public class DelegatingPayApi implements PaymentApi {

    private PaymentApi delegate = null;

    public DelegatingPayApi(PaymentApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public void requestZhPay(ZhPayUseCase.ZhPayParams.ZhPayArgs zhPayArgs, ZhPayCallback zhPayCallback) {
        delegate.requestZhPay(zhPayArgs, zhPayCallback);
    }

    @Override
    public void requestPayInfo(PayInfoUseCase.PayInfoParams.PayInfoArgs payInfoArgs, PayInfoCallback payInfoCallback) {
        delegate.requestPayInfo(payInfoArgs, payInfoCallback);
    }
}
