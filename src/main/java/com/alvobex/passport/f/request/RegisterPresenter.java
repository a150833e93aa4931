/*
 * Submits a phone registration (phone, password, confirmation, nickname) through a UseCaseExecutor
 * and reports back to a CommonResultView. Success delivers the commonResult. Failure is split by
 * error code: one specific PassException code is treated as completion rather than as an error.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.contract.CommonResultView;
import com.alvobex.passport.usecase.ChangePasswordUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;
import pass.service.net.exception.PassException;

/**
 * 注册
 */
public class RegisterPresenter {

    private UseCaseExecutor executor;

    private CommonResultView view;

    private ChangePasswordUseCase request;

    public RegisterPresenter(CommonResultView view, UseCaseExecutor executor, ChangePasswordUseCase request) {
        this.view = view;
        this.executor = executor;
        this.request = request;
    }

    /**
     * Pending requests still complete; their callbacks then find the view null and report nothing.
     */
    public void detach() {
        this.view = null;
    }


    /**
     * 注册
     *
     * @param phone           手机号
     * @param confirmPassword 新密码
     */
    public void registerByPhone(final String phone, final String password, final String confirmPassword, String nickname) {

        executor.execute(request, new ChangePasswordUseCase.Params(phone, password, confirmPassword, nickname)
                , new AsyncUseCase.ResultCallback<ChangePasswordUseCase.Result>() {
                    @Override
                    public void onError(Exception e) {
                        // A PassException with code 20001 sends the view to onDone() instead of
                        // showing a message. Any other exception shows its message, including a
                        // PassException with a different code; for example, code 20001 calls
                        // onDone and code 20002 calls onMessage.
                        if (e instanceof PassException && ((PassException) e).code == 20001) {
                            if (view != null) {
                                view.onDone();
                            }
                        } else if (view != null) {
                            view.onMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ChangePasswordUseCase.Result result) {
                        if (view != null) {
                            view.onResult(result.commonResult);
                        }
                    }
                });
    }
}
