/*
 * Backs user-settings screens for a BindAccountView with four requests over one UseCaseExecutor:
 * loading the country list, changing the password, refreshing the user's details and completing
 * registration. Each method builds its use case's Params and an anonymous callback that reports to
 * the view. Successes go to separate view methods (onCountryLoaded, onUpdateTelSuccess,
 * onLoginSuccess, onBindSuccess). Failures are handled differently: the country load ignores them,
 * register passes the whole exception to onError, and the other two pass only the message to
 * onMessage. detach() sets the view to null, so late replies are dropped.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.contract.BindAccountView;
import com.alvobex.passport.usecase.CountryListUseCase;
import com.alvobex.passport.usecase.RefreshUserUseCase;
import com.alvobex.passport.usecase.UpdateTelUseCase;
import com.alvobex.passport.usecase.UserDetailByCodeUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

/**
 * 用户信息设置
 */
public class UserPresenter {

    /**
     * Read by every callback when the reply arrives; null after detach().
     */
    private BindAccountView view;
    private CountryListUseCase userInfoRequest;
    private RefreshUserUseCase codeRequest;
    private UseCaseExecutor executor;
    private UpdateTelUseCase bindRequest;
    private UserDetailByCodeUseCase registerRequest;


    public UserPresenter(BindAccountView view,
                         UseCaseExecutor executor,
                         CountryListUseCase userInfoRequest,
                         RefreshUserUseCase codeRequest,
                         UpdateTelUseCase bindRequest,
                         UserDetailByCodeUseCase registerRequest) {
        this.view = view;
        this.executor = executor;
        this.userInfoRequest = userInfoRequest;
        this.codeRequest = codeRequest;
        this.bindRequest = bindRequest;
        this.registerRequest = registerRequest;
    }

    public void detach() {
        this.view = null;
    }

    public void fetchUserInfo() {
        // Errors are swallowed, so nothing tells the view that the load failed.
        executor.execute(userInfoRequest, new CountryListUseCase.Params(), new AsyncUseCase.ResultCallback<CountryListUseCase.Result>() {
            @Override
            public void onSuccess(CountryListUseCase.Result result) {
                if (view != null) {
                    view.onCountryLoaded(result.country);
                }
            }

            @Override
            public void onError(Exception e) {
                // 失败时不处理
            }
        });
    }

    /**
     * 修改密码
     *
     * @param password        新密码
     * @param confirmPassword 确认新密码
     */
    public void changePassword(String oldPwd, String password, String confirmPassword) {
        // The three password strings go to UpdateTelUseCase.Params in the order old, new,
        // confirmation. Nothing here compares the new password with its confirmation, and success
        // is reported as onUpdateTelSuccess with settingUpdateTel.
        executor.execute(bindRequest, new UpdateTelUseCase.Params(oldPwd, password, confirmPassword), new AsyncUseCase.ResultCallback<UpdateTelUseCase.Result>() {
            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onMessage(e.getMessage());
                }
            }

            @Override
            public void onSuccess(UpdateTelUseCase.Result result) {
                if (view != null) {
                    view.onUpdateTelSuccess(result.settingUpdateTel);
                }
            }
        });
    }


    public void fetchSettings() {
        // Takes no input; the refreshed userDetail is delivered through onLoginSuccess.
        executor.execute(codeRequest, new RefreshUserUseCase.Params(), new AsyncUseCase.ResultCallback<RefreshUserUseCase.Result>() {
            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onMessage(e.getMessage());
                }
            }

            @Override
            public void onSuccess(RefreshUserUseCase.Result result) {
                if (view != null) {
                    view.onLoginSuccess(result.userDetail);
                }
            }

        });
    }

    /**
     * 补全信息
     *
     * @param phone    手机号
     * @param extra    短时令牌
     * @param password 密码
     */
    public void register(final String phone, final String extra, final String password, final String confirmPassword, final String nickname) {
        // Unlike the other requests here, a failure hands the whole exception to onError, so the
        // view can inspect its type or code rather than only its message.
        executor.execute(registerRequest, new UserDetailByCodeUseCase.Params(phone, extra, password, confirmPassword, nickname),
                new AsyncUseCase.ResultCallback<UserDetailByCodeUseCase.Result>() {
                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(UserDetailByCodeUseCase.Result result) {
                        if (view != null) {
                            view.onBindSuccess(result.userDetail);
                        }
                    }
                });
    }
}
