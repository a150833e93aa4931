/*
 * Sends an openid and a second value to ForwardingUserApi.updateWxGrant and tells the use case's
 * callback whether it worked. The WxUpdateGrantBean returned on success is dropped, so Result
 * carries no data; failure forwards the exception.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.WxUpdateGrantBean;
import component.struct.usecase.AsyncUseCase;

public class WxGrantUpdateUseCase extends AsyncUseCase<WxGrantUpdateUseCase.Params, WxGrantUpdateUseCase.Result> {
    private final ForwardingUserApi api;

    public WxGrantUpdateUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // openid is sent first and second after it, matching the constructor order.
        api.updateWxGrant(params.openid, params.second, new PassportApi.WxUpdateGrantCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(WxUpdateGrantBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    public static final class Params implements AsyncUseCase.RequestParams {
        private String openid;
        private String second;

        public Params(String openid, String second) {
            this.openid = openid;
            this.second = second;
        }
    }

    /**
     * Callers can only learn that the call succeeded; anything in the bean is lost here.
     */
    public static final class Result implements AsyncUseCase.ResponseData {
        public Result(WxUpdateGrantBean bean) {}
    }
}
