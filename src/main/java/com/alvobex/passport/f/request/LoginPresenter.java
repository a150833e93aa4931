/*
 * Runs the country-list load and a login request for a UserDetailView through a UseCaseExecutor,
 * forwarding results and error messages to the view while it is attached. The login call also
 * writes both of its outcomes to the Android log at error level.
 */
package com.alvobex.passport.f.request;

import android.util.Log;

import com.alvobex.passport.contract.UserDetailView;
import com.alvobex.passport.usecase.BindPhoneUseCase;
import com.alvobex.passport.usecase.CountryListUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class LoginPresenter {
    private CountryListUseCase userInfoRequest;

    private BindPhoneUseCase loginRequest;

    private UseCaseExecutor executor;

    /**
     * Set to null by detach(); callbacks test it before each report.
     */
    private UserDetailView view;

    public LoginPresenter(UserDetailView view,
                          UseCaseExecutor executor,
                          CountryListUseCase userInfoRequest,
                          BindPhoneUseCase loginRequest) {
        this.view = view;
        this.executor = executor;
        this.userInfoRequest = userInfoRequest;
        this.loginRequest = loginRequest;
    }

    public void detach() {
        this.view = null;
    }

    public void fetchUserInfo() {
        // Failure is swallowed, so the view only hears about this request when it succeeds.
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
     * 登录
     *
     * @param password 密码
     */
    public void login(String phone, String extra, String password, String confirmPassword, String nickname) {
        // The five strings are passed in this order: phone, extra, password, confirmPassword,
        // nickname. Nothing here compares the passwords or checks for empty fields before the
        // request goes out.
        executor.execute(loginRequest, new BindPhoneUseCase.Params(phone, extra, password,
                        confirmPassword, nickname),
                new AsyncUseCase.ResultCallback<BindPhoneUseCase.Result>() {
                    @Override
                    public void onError(Exception e) {
                        // Logged before the null check, so the failure is recorded even when the
                        // view has already detached.
                        Log.e("LoginPresenter", "登录失败：" + e.getMessage());
                        if (view != null) {
                            view.onMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BindPhoneUseCase.Result result) {
                        Log.e("LoginPresenter", "登录成功");
                        if (view != null) {
                            view.onDetailLoaded(result.userDetail);
                        }
                    }
                });

    }
}
