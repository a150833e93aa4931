/*
 * Runs the pay-info request as an asynchronous use case. runUseCase hands the wrapped args to
 * DelegatingPayApi and turns its callback into the use case's own, wrapping a successful entity in
 * PayInfoResult and passing errors through unchanged. PayInfoParams carries the PayInfoArgs
 * request fields, and PayInfoResult carries the returned entity.
 */
package com.alvobex.payment.pay.usecase;

import business.mine.data.model.PayInfoEntity;
import com.alvobex.payment.pay.api.delegate.DelegatingPayApi;
import com.alvobex.payment.pay.api.delegate.PaymentApi;

import component.struct.usecase.AsyncUseCase;

public class PayInfoUseCase extends AsyncUseCase<PayInfoUseCase.PayInfoParams, PayInfoUseCase.PayInfoResult> {

    private DelegatingPayApi payApi;

    public PayInfoUseCase(DelegatingPayApi payApi) {
        this.payApi = payApi;
    }

    @Override
    protected void runUseCase(PayInfoParams payInfoParams) {
        // getCallback() is read when the response arrives, not when the request starts, so
        // whichever callback is registered at that moment receives the result.
        payApi.requestPayInfo(payInfoParams.args, new PaymentApi.PayInfoCallback() {
            @Override
            public void onSuccess(PayInfoEntity payInfoEntity) {
                PayInfoResult payInfoResult = new PayInfoResult(payInfoEntity);
                getCallback().onSuccess(payInfoResult);
            }

            @Override
            public void onError(Exception exception) {
                getCallback().onError(exception);
            }
        });
    }

    public final static class PayInfoParams implements RequestParams {

        public PayInfoArgs args;
        public PayInfoParams(PayInfoArgs args) {
            this.args = args;
        }

        /**
         * 支付接口请求入参
         */
        public static class PayInfoArgs {
            /**
             * All five fields go into the POST body under snake_case keys; for example, orderNo is
             * sent as order_no and thirdOrderNo as third_order_no.
             */
            public String orderNo;
            public String channel;
            public String scene;
            public String appId;
            public String thirdOrderNo;
        }
    }

    public final static class PayInfoResult implements ResponseData {

        /** 支付接口返回的支付信息 */
        public PayInfoEntity payInfo;

        public PayInfoResult(PayInfoEntity payInfo) {
            this.payInfo = payInfo;
        }
    }
}
