/*
 * Sends a logout request through a UseCaseExecutor and discards the reply. Both callback methods
 * are empty, so callers get no signal of success or failure.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.usecase.LogoutUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class LogoutRequester {

    private UseCaseExecutor executor;

    private LogoutUseCase request;

    public LogoutRequester(UseCaseExecutor executor, LogoutUseCase request) {
        this.executor = executor;
        this.request = request;
    }

    /**
     * Callers cannot learn whether the logout call succeeded.
     */
    public void logout(){

        // 结果不做处理
        executor.execute(request, new LogoutUseCase.Params(), new AsyncUseCase.ResultCallback<LogoutUseCase.Result>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(LogoutUseCase.Result result) {
            }
        });


    }
}
