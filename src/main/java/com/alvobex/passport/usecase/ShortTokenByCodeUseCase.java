/*
 * Obtains a ShortTimeTokenBean from ForwardingUserApi.fetchShortTokenFor using three string values
 * and delivers it in a Result to the use case's callback, or forwards the exception on failure.
 * The api reports through a VerifyMobileCodeCallback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import component.struct.usecase.AsyncUseCase;

public class ShortTokenByCodeUseCase extends AsyncUseCase<ShortTokenByCodeUseCase.Params, ShortTokenByCodeUseCase.Result> {
    private final ForwardingUserApi api;

    public ShortTokenByCodeUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // first, second and third are sent in that order, matching the constructor.
        api.fetchShortTokenFor(params.first, params.second, params.third, new PassportApi.VerifyMobileCodeCallback() {
            @Override
            public void onFailure(Exception e) {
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
        private String first;
        private String second;
        private String third;

        /**
         * No validation; null or empty values pass straight to the api.
         */
        public Params(String first, String second, String third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * Among the short-token use cases here, this one takes three inputs; the others take one.
     */
    public static final class Result implements AsyncUseCase.ResponseData {
        public ShortTimeTokenBean shortToken;

        public Result(ShortTimeTokenBean shortToken) {
            this.shortToken = shortToken;
        }
    }
}
