/*
 * Calls ForwardingUserApi.fetchSessionUser, which takes no arguments, and hands the UserDetailBean
 * wrapped in a Result, or the exception, to the use case's callback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.UserDetailBean;
import component.struct.usecase.AsyncUseCase;

public class RefreshUserUseCase extends AsyncUseCase<RefreshUserUseCase.Params, RefreshUserUseCase.Result> {
    private final ForwardingUserApi api;

    public RefreshUserUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // params is not read; each run sends the same request, and results differ only by what the
        // api returns.
        api.fetchSessionUser(new PassportApi.UserInfoCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(UserDetailBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    /**
     * Empty; present only to match the AsyncUseCase type parameters.
     */
    public static final class Params implements AsyncUseCase.RequestParams {}

    public static final class Result implements AsyncUseCase.ResponseData {
        public UserDetailBean userDetail;

        public Result(UserDetailBean userDetail) {
            this.userDetail = userDetail;
        }
    }
}
