/*
 * Queries ForwardingUserApi.fetchCommonStatus with one phone value and relays the
 * CommonStatusBean, wrapped in a Result, or the failure exception to the use case's callback. The
 * class adds only the api reference as state, so it keeps nothing per request.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.CommonStatusBean;
import component.struct.usecase.AsyncUseCase;

public class CommonStatusUseCase extends AsyncUseCase<CommonStatusUseCase.Params, CommonStatusUseCase.Result> {
    private final ForwardingUserApi api;

    public CommonStatusUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // The phone string is forwarded as stored, with no formatting or validation here.
        api.fetchCommonStatus(params.phone, new PassportApi.CommonStatusCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(CommonStatusBean bean) {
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
     * commonStatus is public and mutable, so receivers can replace it.
     */
    public static final class Result implements AsyncUseCase.ResponseData {
        public CommonStatusBean commonStatus;

        public Result(CommonStatusBean commonStatus) {
            this.commonStatus = commonStatus;
        }
    }
}
