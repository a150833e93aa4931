/*
 * Sends four string values through ForwardingUserApi.submitRequest and reports the outcome to the
 * use case's callback. The api answers through a SendSmsCodeCallback carrying a CommonResultBean,
 * which is wrapped in a Result on success; on failure the exception is forwarded as is, with no
 * retry.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.CommonResultBean;
import component.struct.usecase.AsyncUseCase;

public class ChangePasswordUseCase extends AsyncUseCase<ChangePasswordUseCase.Params, ChangePasswordUseCase.Result> {
    private final ForwardingUserApi api;

    public ChangePasswordUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // Params go out in constructor order, first through fourth, so the constructor's argument
        // order is the order the api receives.
        api.submitRequest(params.first, params.second, params.third, params.fourth, new PassportApi.SendSmsCodeCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(CommonResultBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    public static final class Params implements AsyncUseCase.RequestParams {
        private String first;
        private String second;
        private String third;
        private String fourth;

        /**
         * No checks: null or empty values are stored and sent as given.
         */
        public Params(String first, String second, String third, String fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
    }

    public static final class Result implements AsyncUseCase.ResponseData {
        public CommonResultBean commonResult;

        public Result(CommonResultBean commonResult) {
            this.commonResult = commonResult;
        }
    }
}
