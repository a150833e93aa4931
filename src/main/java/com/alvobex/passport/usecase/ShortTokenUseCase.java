/*
 * Exchanges one code for a ShortTimeTokenBean through ForwardingUserApi.fetchShortTokenByCode and
 * reports a Result with the bean, or the exception, to the use case's callback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import component.struct.usecase.AsyncUseCase;

public class ShortTokenUseCase extends AsyncUseCase<ShortTokenUseCase.Params, ShortTokenUseCase.Result> {
    private final ForwardingUserApi api;

    public ShortTokenUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // The callback type is PassportApi.SendMailCallback; its success value, a
        // ShortTimeTokenBean, goes into Result without conversion.
        api.fetchShortTokenByCode(params.code, new PassportApi.SendMailCallback() {
            @Override
            public void onFailure(Exception e) {
                // Failures are not retried or mapped; the caller sees the api's own exception.
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(ShortTimeTokenBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    public static final class Params implements AsyncUseCase.RequestParams {
        private String code;

        /**
         * The code is stored as given; null is not rejected here.
         */
        public Params(String code) {
            this.code = code;
        }
    }

    public static final class Result implements AsyncUseCase.ResponseData {
        public ShortTimeTokenBean shortToken;

        public Result(ShortTimeTokenBean shortToken) {
            this.shortToken = shortToken;
        }
    }
}
