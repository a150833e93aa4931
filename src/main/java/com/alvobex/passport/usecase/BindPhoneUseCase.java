/*
 * Runs one asynchronous fetchUserByCode request on the injected ForwardingUserApi and relays its
 * outcome to the use case's callback. A failure passes the exception through unchanged; a success
 * wraps the returned UserDetailBean in a Result.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.UserDetailBean;
import component.struct.usecase.AsyncUseCase;

public class BindPhoneUseCase extends AsyncUseCase<BindPhoneUseCase.Params, BindPhoneUseCase.Result> {
    private final ForwardingUserApi api;

    public BindPhoneUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // Arguments go out in the Params constructor's order (first, fourth, second, third,
        // fifth), not in field-name order; reordering either side changes which value reaches each
        // api parameter.
        api.fetchUserByCode(params.first, params.fourth, params.second,params.third, params.fifth, new PassportApi.LoginCallback() {
            @Override
            public void onFailure(Exception e) {
                // getCallback() is read when the response arrives, not when the request starts.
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
        private String fourth;
        private String second;
        private String third;
        private String fifth;

        public Params(String first, String fourth, String second, String third, String fifth) {
            this.first = first;
            this.fourth = fourth;
            this.second = second;
            this.third = third;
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
