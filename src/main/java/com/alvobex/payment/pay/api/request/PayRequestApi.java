/*
 * Network-level contract for the two payment requests. It mirrors PaymentApi's methods and
 * callbacks as separate types, which DefaultPayApi bridges, and PayRequestApiImpl sends the
 * requests as HTTP POSTs.
 */
package com.alvobex.payment.pay.api.request;

import business.mine.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.data.model.ZhPayEntity;
import com.alvobex.payment.pay.usecase.PayInfoUseCase;
import com.alvobex.payment.pay.usecase.ZhPayUseCase;

public interface PayRequestApi {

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
