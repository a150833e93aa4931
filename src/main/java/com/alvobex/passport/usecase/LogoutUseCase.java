/*
 * Calls ForwardingUserApi.fetchCommonResult with no input and signals completion to the use case's
 * callback. On success the returned CommonResultBean is dropped, so callers learn only that the
 * call succeeded; on failure they get the exception.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.CommonResultBean;
import component.struct.usecase.AsyncUseCase;

public class LogoutUseCase extends AsyncUseCase<LogoutUseCase.Params, LogoutUseCase.Result> {
    private final ForwardingUserApi api;

    public LogoutUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        api.fetchCommonResult(new PassportApi.CommonResultCallback() {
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

    /**
     * No fields: the request depends on nothing the caller supplies.
     */
    public static final class Params implements AsyncUseCase.RequestParams {}

    public static final class Result implements AsyncUseCase.ResponseData {
        public Result(CommonResultBean bean) {}
    }
}
