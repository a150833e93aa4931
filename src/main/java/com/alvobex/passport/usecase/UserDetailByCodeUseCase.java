/*
 * Passes five strings to ForwardingUserApi.fetchUserDetail and relays the UserDetailBean in a
 * Result, or the exception, to the use case's callback. It yields the same bean type as
 * BindPhoneUseCase, LoginByPasswordUseCase, RegisterUseCase and RefreshUserUseCase, so callers can
 * handle all of them alike.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.UserDetailBean;
import component.struct.usecase.AsyncUseCase;

public class UserDetailByCodeUseCase extends AsyncUseCase<UserDetailByCodeUseCase.Params, UserDetailByCodeUseCase.Result> {
    private final ForwardingUserApi api;

    public UserDetailByCodeUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // first through fifth go out in order, as the constructor received them.
        api.fetchUserDetail(params.first, params.second, params.third, params.fourth, params.fifth, new PassportApi.UserDetailCallback() {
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
        private String first;
        private String second;
        private String third;
        private String fourth;
        private String fifth;

        /**
         * Five same-typed strings: the compiler cannot catch a misordered call, and no value is
         * checked for null or empty.
         */
        public Params(String first, String second, String third, String fourth, String fifth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
        }
    }

    public static final class Result implements AsyncUseCase.ResponseData {
        public UserDetailBean userDetail;

        public Result(UserDetailBean userDetail) {
            this.userDetail = userDetail;
        }
    }
}
