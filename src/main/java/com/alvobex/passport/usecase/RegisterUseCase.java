/*
 * Sends eight values, seven strings and a boolean, to ForwardingUserApi.fetchProfile and relays
 * the resulting UserDetailBean in a Result, or the exception, to the use case's callback. The api
 * answers through a StudentLoginCallback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.UserDetailBean;
import component.struct.usecase.AsyncUseCase;

public class RegisterUseCase extends AsyncUseCase<RegisterUseCase.Params, RegisterUseCase.Result> {
    private final ForwardingUserApi api;

    public RegisterUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // Arguments go in constructor order: seventh, first, second, fourth, third, fifth, sixth,
        // then flag. Field names do not match positions, so any edit must keep the constructor and
        // this call in the same order.
        api.fetchProfile(params.seventh, params.first, params.second, params.fourth, params.third, params.fifth,
                params.sixth, params.flag, new PassportApi.StudentLoginCallback() {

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
        private String fourth;
        private String third;
        private boolean flag;
        private String fifth;
        private String sixth;
        private String seventh;

        /**
         * seventh comes first and flag last; with seven strings in a row, a swapped pair compiles
         * and sends values to the wrong api parameters.
         */
        public Params(String seventh, String first, String second, String fourth, String third, String fifth, String sixth, boolean flag) {
            this.first = first;
            this.second = second;
            this.fourth = fourth;
            this.third = third;
            this.flag = flag;
            this.fifth = fifth;
            this.sixth = sixth;
            this.seventh=seventh;
        }
    }

    public static final class Result implements AsyncUseCase.ResponseData {
        public UserDetailBean userDetail;

        public Result(UserDetailBean userDetail) {
            this.userDetail = userDetail;
        }
    }
}
