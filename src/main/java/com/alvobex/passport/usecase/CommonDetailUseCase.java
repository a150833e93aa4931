/*
 * Fetches a CommonDetailBean for one code via ForwardingUserApi.fetchCommonDetail and passes it,
 * wrapped in a Result, to the use case's callback, or passes on the exception on failure.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.CommonDetailBean;
import component.struct.usecase.AsyncUseCase;

public class CommonDetailUseCase extends AsyncUseCase<CommonDetailUseCase.Params, CommonDetailUseCase.Result> {
    private final ForwardingUserApi api;

    public CommonDetailUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // The callback type here is PassportApi.CheckMailCodeCallback, whose success method
        // delivers a CommonDetailBean, so Result needs no conversion.
        api.fetchCommonDetail(params.code, new PassportApi.CheckMailCodeCallback() {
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

        public Params(String code) {
            this.code = code;
        }
    }

    /**
     * Result exposes the bean through a public mutable field and holds whatever the api delivered,
     * with no null check.
     */
    public static final class Result implements AsyncUseCase.ResponseData {
        public CommonDetailBean commonDetail;

        public Result(CommonDetailBean commonDetail) {
            this.commonDetail = commonDetail;
        }
    }
}
