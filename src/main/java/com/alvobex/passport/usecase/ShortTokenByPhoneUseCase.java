/*
 * Requests a ShortTimeTokenBean for a phone value via ForwardingUserApi.fetchShortToken, using a
 * VerifyPasswordCallback, and passes the bean in a Result, or the exception, to the use case's
 * callback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import component.struct.usecase.AsyncUseCase;

public class ShortTokenByPhoneUseCase extends AsyncUseCase<ShortTokenByPhoneUseCase.Params, ShortTokenByPhoneUseCase.Result> {
    private final ForwardingUserApi api;

    public ShortTokenByPhoneUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // Only the phone string is sent; it is forwarded exactly as the caller gave it.
        api.fetchShortToken(params.phone, new PassportApi.VerifyPasswordCallback() {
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
        private String phone;

        public Params(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Same Result shape as the other short-token use cases, so callers can read shortToken the
     * same way whichever lookup ran.
     */
    public static final class Result implements AsyncUseCase.ResponseData {
        public ShortTimeTokenBean shortToken;

        public Result(ShortTimeTokenBean shortToken) {
            this.shortToken = shortToken;
        }
    }
}
