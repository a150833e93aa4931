/*
 * Defines the two payment requests that the use cases call, each reporting back through its own
 * callback with either the returned entity or an exception. Implementations pass these requests on
 * to the network layer, as DefaultPayApi does through PayRequestApi.
 */
package com.alvobex.payment.pay.api.delegate;

import business.mine.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.data.model.ZhPayEntity;
import com.alvobex.payment.pay.usecase.PayInfoUseCase;
import com.alvobex.payment.pay.usecase.ZhPayUseCase;

public interface PaymentApi {

    void requestZhPay(ZhPayUseCase.ZhPayParams.ZhPayArgs zhPayArgs, ZhPayCallback zhPayCallback);
    void requestPayInfo(PayInfoUseCase.PayInfoParams.PayInfoArgs payInfoArgs, PayInfoCallback payInfoCallback);

    public interface ZhPayCallback {
        public void onSuccess(ZhPayEntity zhPayEntity);
        public void onError(Exception exception);
    }

    public interface PayInfoCallback {
        public void onSuccess(PayInfoEntity payInfoEntity);
        public void onError(Exception exception);
    }
}
