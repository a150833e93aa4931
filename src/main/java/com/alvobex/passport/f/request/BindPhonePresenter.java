/*
 * Handles three phone operations over one UseCaseExecutor: binding a phone, changing the bound
 * phone, and a status check on a phone number. Each method wraps its single string argument in the
 * matching use case's Params and passes an anonymous callback. Success goes to a separate
 * DetailView method for each operation (onDetailLoaded, onDetailUpdated, onStatus), and any
 * failure goes to onMessage with the exception text. None of the methods needs another to have run
 * first, and detach() drops the view so replies arriving later report nothing.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.contract.DetailView;
import com.alvobex.passport.usecase.CommonDetailByCodeUseCase;
import com.alvobex.passport.usecase.CommonDetailUseCase;
import com.alvobex.passport.usecase.CommonStatusUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

/**
 * 绑定手机号选择controller
 */
public class BindPhonePresenter {

    /**
     * Shared by all three callbacks; each reads it when it fires, so a detach() between request
     * and reply suppresses that reply.
     */
    private DetailView view;
    private UseCaseExecutor executor;
    private CommonStatusUseCase verifyRequest;
    private CommonDetailUseCase bindPhoneRequest;
    private CommonDetailByCodeUseCase changeRequest;

    public BindPhonePresenter(DetailView view, UseCaseExecutor executor,
                              CommonDetailUseCase bindPhoneRequest,
                              CommonStatusUseCase verifyRequest, CommonDetailByCodeUseCase changeRequest) {
        this.view = view;
        this.executor = executor;
        this.bindPhoneRequest = bindPhoneRequest;
        this.verifyRequest = verifyRequest;
        this.changeRequest = changeRequest;
    }

    public void detach() {
        this.view = null;
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String register) {
        // The returned commonDetail is reported as newly loaded, whereas changePhone reports the
        // same field as updated.
        executor.execute(bindPhoneRequest, new CommonDetailUseCase.Params(register)
                , new AsyncUseCase.ResultCallback<CommonDetailUseCase.Result>() {
                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.onMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(CommonDetailUseCase.Result result) {
                        if (view != null) {
                            view.onDetailLoaded(result.commonDetail);
                        }
                    }
                });
    }

    /**
     * 更换绑定手机号
     */
    public void changePhone(String register) {
        // Same flow as bindPhone but through the code-based use case; success calls
        // onDetailUpdated so the view can tell a change from a first bind.
        executor.execute(changeRequest, new CommonDetailByCodeUseCase.Params(register)
                , new AsyncUseCase.ResultCallback<CommonDetailByCodeUseCase.Result>() {
                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.onMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(CommonDetailByCodeUseCase.Result result) {
                        if (view != null) {
                            view.onDetailUpdated(result.commonDetail);
                        }
                    }
                });
    }

    /**
     * 验证手机号是否已注册
     */
    public void sendVerifyCode(String phone) {
        // Only the phone number is sent; the returned commonStatus goes to the view unchanged for
        // it to interpret.
        executor.execute(verifyRequest, new CommonStatusUseCase.Params(phone)
                , new AsyncUseCase.ResultCallback<CommonStatusUseCase.Result>() {
                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.onMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(CommonStatusUseCase.Result result) {
                        if (view != null) {
                            view.onStatus(result.commonStatus);
                        }
                    }
                });
    }
}
