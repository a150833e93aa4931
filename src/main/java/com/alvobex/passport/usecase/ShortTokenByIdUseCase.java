/*
 * Gets a ShortTimeTokenBean for one userId through ForwardingUserApi.fetchTokenByKey and relays
 * it, wrapped in a Result, or the exception to the use case's callback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import component.struct.usecase.AsyncUseCase;

public class ShortTokenByIdUseCase extends AsyncUseCase<ShortTokenByIdUseCase.Params, ShortTokenByIdUseCase.Result> {
    private final ForwardingUserApi api;

    public ShortTokenByIdUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // The callback interface is ShortTimeTokenCallback; its success value is passed on
        // unchanged.
        api.fetchTokenByKey(params.userId, new PassportApi.ShortTimeTokenCallback() {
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
        /**
         * Package-private, unlike the other Params fields in this package, so classes in this
         * package can read or change it after construction.
         */
        String userId;

        public Params(String userId) {
            this.userId = userId;
        }
    }

    public static final class Result implements AsyncUseCase.ResponseData {
        public ShortTimeTokenBean shortToken;

        public Result(ShortTimeTokenBean shortToken) {
            this.shortToken = shortToken;
        }
    }
}
