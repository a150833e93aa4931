/*
 * Runs the order-pay request as an asynchronous use case, in the same shape as PayInfoUseCase.
 * runUseCase passes the ZhPayArgs held in ZhPayParams to DelegatingPayApi, wraps a successful
 * ZhPayEntity in ZhPayResult, and reports errors unchanged through the callback from
 * getCallback().
 */
package com.alvobex.payment.pay.usecase;

import com.alvobex.payment.cashier.data.model.ZhPayEntity;
import com.alvobex.payment.pay.api.delegate.DelegatingPayApi;
import com.alvobex.payment.pay.api.delegate.PaymentApi;

import component.struct.usecase.AsyncUseCase;

public class ZhPayUseCase extends AsyncUseCase<ZhPayUseCase.ZhPayParams, ZhPayUseCase.ZhPayResult>{

    private DelegatingPayApi payApi;

    public ZhPayUseCase(DelegatingPayApi payApi) {
        this.payApi = payApi;
    }

    @Override
    protected void runUseCase(ZhPayParams zhPayParams) {
        // Each error reaches the use case's callback as the same exception object, with no
        // wrapping.
        payApi.requestZhPay(zhPayParams.args, new PaymentApi.ZhPayCallback() {
            @Override
            public void onSuccess(ZhPayEntity zhPayEntity) {
                ZhPayResult zhPayResult = new ZhPayResult(zhPayEntity);
                getCallback().onSuccess(zhPayResult);
            }

            @Override
            public void onError(Exception exception) {
                getCallback().onError(exception);
            }
        });
    }

    public final static class ZhPayParams implements RequestParams {

        public ZhPayArgs args;
        public ZhPayParams(ZhPayArgs args) {
            this.args = args;
        }

        /**
         * orderId, channel and scene go into the POST body as id, channel and scene, while
         * authToken is sent as the Authorization header rather than in the body.
         */
        public static class ZhPayArgs {

            public String orderId;
            public String channel;
            public String scene;
            public String authToken;
        }
    }

    public final static class ZhPayResult implements ResponseData {

        /** 下单支付接口返回的支付信息 */
        public ZhPayEntity payEntity;

        public ZhPayResult(ZhPayEntity payEntity) {
            this.payEntity = payEntity;
        }
    }
}
