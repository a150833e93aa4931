/*
 * Sends the two payment requests as HTTP POSTs through NetHelper. Each method fetches the base API
 * service registered as "pay_baseApi", starts from its common parameter map, adds the request's
 * own fields, builds the URL from a relative path and enqueues the call. The network callback's
 * data or error is then passed on to the caller's callback. Any exception thrown while setting up
 * the request also goes to onError, so the caller hears back on both paths.
 */
package com.alvobex.payment.pay.api.request;

import business.mine.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.data.model.ZhPayEntity;
import com.alvobex.payment.net.callback.PaymentNetCallback;
import service.net.model.BaseModel;
import com.alvobex.payment.pay.usecase.PayInfoUseCase;
import com.alvobex.payment.pay.usecase.ZhPayUseCase;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.IBaseApi;
import service.interfaces.ServiceTransfer;

public class PayRequestApiImpl implements PayRequestApi {

    @Override
    public void requestZhPay(ZhPayUseCase.ZhPayParams.ZhPayArgs zhPayArgs, final ZhPayCallback zhPayCallback) {
        try {
            // The service is looked up and cast on every call, so a registration of another type
            // fails here with a ClassCastException, which the catch below reports.
            IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("pay_baseApi");

            // The order fields are added on top of the common parameters; any key of the same name
            // already in the common map is overwritten by put.
            Map<String, String> bodyParams = baseApi.getCommonParamsMap();
            bodyParams.put("id", zhPayArgs.orderId);
            bodyParams.put("channel", zhPayArgs.channel);
            bodyParams.put("scene", zhPayArgs.scene);
            bodyParams.put("version", "2.0");

            String url = baseApi.buildUrl("classes/order/pay");

            // Only this request sends the caller's token, as the Authorization header;
            // requestPayInfo sends no such header.
            NetHelper.getInstance()
                    .doPost()
                    .params(bodyParams)
                    .addHeader("Authorization", zhPayArgs.authToken)
                    .url(url)
                    .buildEvent()
                    .enqueue(new PaymentNetCallback<ZhPayEntity>() {
                        @Override
                        public void onErrorResult(Exception e) {
                            zhPayCallback.onError(e);
                        }

                        @Override
                        public void onDataResult(BaseModel<ZhPayEntity> baseModel) {
                            // The payload is passed on exactly as getData() returns it, with no
                            // check of its own.
                            zhPayCallback.onSuccess(baseModel.getData());
                        }
                    });

        } catch (Exception e) {
            // Setup failures, such as a missing service or null args, are printed and then
            // passed to the callback.
            e.printStackTrace();
            zhPayCallback.onError(e);
        }
    }

    @Override
    public void requestPayInfo(PayInfoUseCase.PayInfoParams.PayInfoArgs payInfoArgs, final PayInfoCallback payInfoCallback) {
        try {
            IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("pay_baseApi");

            Map<String, String> bodyParams = baseApi.getCommonParamsMap();
            // The pay-info body carries five fields of its own, including the third-party order
            // number, and no version field.
            bodyParams.put("order_no", payInfoArgs.orderNo);
            bodyParams.put("channel", payInfoArgs.channel);
            bodyParams.put("scene", payInfoArgs.scene);
            bodyParams.put("app_id", payInfoArgs.appId);
            bodyParams.put("third_order_no", payInfoArgs.thirdOrderNo);

            String url = baseApi.buildUrl("middleplat/order/pay");

            NetHelper.getInstance()
                    .doPost()
                    .params(bodyParams)
                    .url(url)
                    .buildEvent()
                    .enqueue(new PaymentNetCallback<PayInfoEntity>() {
                        @Override
                        public void onErrorResult(Exception e) {
                            payInfoCallback.onError(e);
                        }

                        @Override
                        public void onDataResult(BaseModel<PayInfoEntity> baseModel) {
                            payInfoCallback.onSuccess(baseModel.getData());
                        }
                    });

        } catch (Exception e) {
            // As above, a setup failure is passed to the callback.
            e.printStackTrace();
            payInfoCallback.onError(e);
        }
    }
}
