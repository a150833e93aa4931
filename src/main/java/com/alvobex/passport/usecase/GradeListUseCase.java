/*
 * Requests the grade list through ForwardingUserApi.fetchGrades and hands a Result with the
 * GradeBean, or the exception, to the use case's callback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.GradeBean;
import component.struct.usecase.AsyncUseCase;

public class GradeListUseCase extends AsyncUseCase<GradeListUseCase.Params, GradeListUseCase.Result> {
    private final ForwardingUserApi api;

    public GradeListUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // params is not read, so runs differ only in what the api returns, not in what is sent.
        api.fetchGrades(new PassportApi.GradeListCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(GradeBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    /**
     * Holds nothing; an instance only satisfies the runUseCase parameter type.
     */
    public static final class Params implements AsyncUseCase.RequestParams {}

    public static final class Result implements AsyncUseCase.ResponseData {
        public GradeBean grade;

        public Result(GradeBean grade) {
            this.grade = grade;
        }
    }
}
