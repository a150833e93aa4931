/*
 * Runs two password-reset requests for a StatusView through a UseCaseExecutor: a status check on a
 * phone number, and a request that returns a short token for that phone. The presenter does not
 * chain them, so their order is up to the caller.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.contract.StatusView;
import com.alvobex.passport.usecase.CommonStatusUseCase;
import com.alvobex.passport.usecase.ShortTokenByPhoneUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class ResetPasswordPresenter {
    private UseCaseExecutor executor;

    private CommonStatusUseCase checkRequest;

    private ShortTokenByPhoneUseCase resetRequest;

    /**
     * Cleared by detach(); every callback reads it when it fires and skips reporting if it is
     * null.
     */
    private StatusView view;

    public ResetPasswordPresenter(StatusView view, UseCaseExecutor executor, CommonStatusUseCase checkRequest, ShortTokenByPhoneUseCase resetRequest) {
        this.view = view;
        this.resetRequest = resetRequest;
        this.executor = executor;
        this.checkRequest = checkRequest;
    }

    public void detach() {
        this.view = null;
    }

    /**
     * 验证手机号是否存在
     *
     * @param phone 手机号
     */
    public void verifyCode(String phone) {
        // Success hands the raw commonStatus to onStatus; the presenter draws no conclusion from
        // it.
        executor.execute(checkRequest, new CommonStatusUseCase.Params(phone),
                new AsyncUseCase.ResultCallback<CommonStatusUseCase.Result>() {
                    @Override
                    public void onSuccess(CommonStatusUseCase.Result result) {
                        if (view != null)  {
                            view.onStatus(result.commonStatus);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.onMessage(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 重置用户密码
     *
     * @param phone 手机号
     */
    public void resetPassword(String phone) {
        // On success the short token goes to onTokenLoaded; failure reports only the exception
        // message, which may be null.
        executor.execute(resetRequest, new ShortTokenByPhoneUseCase.Params(phone),
                new AsyncUseCase.ResultCallback<ShortTokenByPhoneUseCase.Result>() {

                    @Override
                    public void onSuccess(ShortTokenByPhoneUseCase.Result result) {
                        if (view != null)  {
                            view.onTokenLoaded(result.shortToken);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view != null)  {
                            view.onMessage(e.getMessage());
                        }
                    }
                });

    }
}
