/*
 * Looks up a CommonDetailBean by a single code through ForwardingUserApi.fetchCommonDetailById and
 * relays it to the use case's callback. Success wraps the bean in a Result; failure forwards the
 * exception unchanged.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.CommonDetailBean;
import component.struct.usecase.AsyncUseCase;

public class CommonDetailByCodeUseCase extends AsyncUseCase<CommonDetailByCodeUseCase.Params, CommonDetailByCodeUseCase.Result> {
    private final ForwardingUserApi api;

    public CommonDetailByCodeUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // Differs from CommonDetailUseCase only in the api method and callback type it uses; both
        // take one code and yield the same bean type.
        api.fetchCommonDetailById(params.code, new PassportApi.CommonDetailCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(CommonDetailBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    public static final class Params implements AsyncUseCase.RequestParams {
        private String code;

        /**
         * The code is stored without checks; null reaches the api as is.
         */
        public Params(String code) {
            this.code = code;
        }
    }

    public static final class Result implements AsyncUseCase.ResponseData {
        public CommonDetailBean commonDetail;

        public Result(CommonDetailBean commonDetail) {
            this.commonDetail = commonDetail;
        }
    }
}
