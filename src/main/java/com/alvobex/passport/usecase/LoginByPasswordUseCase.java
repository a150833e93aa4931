/*
 * Sends nickname, phone, code and password to ForwardingUserApi.fetchAccount, whose
 * LoginBindCallback yields a UserDetailBean. Success wraps that bean in a Result for the use
 * case's callback; failure forwards the exception unchanged.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.UserDetailBean;
import component.struct.usecase.AsyncUseCase;

public class LoginByPasswordUseCase extends AsyncUseCase<LoginByPasswordUseCase.Params, LoginByPasswordUseCase.Result> {
    private final ForwardingUserApi api;

    public LoginByPasswordUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // Order sent is nickname, phone, code, password, matching the constructor rather than the
        // field declaration order.
        api.fetchAccount(params.nickname, params.phone, params.code, params.password, new PassportApi.LoginBindCallback() {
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

    public static final class Params implements AsyncUseCase.RequestParams {
        private String phone;
        private String code;
        private String password;
        private String nickname;

        /**
         * All four are strings, so a swapped pair compiles without error and is sent to the wrong
         * api parameter.
         */
        public Params(String nickname, String phone, String code, String password) {
            this.phone = phone;
            this.code = code;
            this.password = password;
            this.nickname = nickname;
        }
    }

    /**
     * userDetail is whatever the api delivered; none of its fields are checked here.
     */
    public static final class Result implements AsyncUseCase.ResponseData {
        public UserDetailBean userDetail;

        public Result(UserDetailBean userDetail) {
            this.userDetail = userDetail;
        }
    }
}
