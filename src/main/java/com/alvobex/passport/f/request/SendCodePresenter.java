/*
 * Requests a short token for a user id through a UseCaseExecutor and passes the token, or the
 * error message, to a TokenView until detach() clears it.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.contract.TokenView;
import com.alvobex.passport.usecase.ShortTokenByIdUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class SendCodePresenter {

    private UseCaseExecutor executor;

    private TokenView view;

    private ShortTokenByIdUseCase request;

    public SendCodePresenter(TokenView view, UseCaseExecutor executor, ShortTokenByIdUseCase request) {
        this.view = view;
        this.executor = executor;
        this.request = request;
    }

    /**
     * Does not cancel a request already in flight; its callback just stops reporting.
     */
    public void detach() {
        this.view = null;
    }

    /**
     * 通过用户ID发送短信验证码
     */
    public void sendCode(String uid) {
        // The uid is sent as given; both callbacks check the view because the reply can arrive
        // after detach().
        executor.execute(request, new ShortTokenByIdUseCase.Params(uid), new AsyncUseCase.ResultCallback<ShortTokenByIdUseCase.Result>() {
            @Override
            public void onError(Exception e) {
                if(view != null){
                    view.onMessage(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ShortTokenByIdUseCase.Result result) {
                if(view != null){
                    view.onTokenLoaded(result.shortToken);
                }
            }
        });
    }
}
