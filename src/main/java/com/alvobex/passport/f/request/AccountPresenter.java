/*
 * Drives a login screen through three requests run by a shared UseCaseExecutor: loading the
 * country list, checking an account for a short token, and logging in with password plus captcha
 * for a short token. Each public method builds its use case's Params and hands them to the
 * executor with an anonymous callback. The callback forwards the result or the exception message
 * to the ShortTokenView. Every callback that reports checks the view for null first, so replies
 * that arrive after detach() are dropped.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.contract.ShortTokenView;
import com.alvobex.passport.usecase.CountryListUseCase;
import com.alvobex.passport.usecase.ShortTokenByCodeUseCase;
import com.alvobex.passport.usecase.ShortTokenUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

/**
 * 账号展示
 */
public class AccountPresenter {

    private CountryListUseCase userInfoRequest;

    private ShortTokenByCodeUseCase passwordRequest;

    private UseCaseExecutor executor;

    /**
     * Set in the constructor and cleared by detach(); each callback reads it when it fires, not
     * when the request starts.
     */
    private ShortTokenView view;
    private ShortTokenUseCase accountRequest;



    public AccountPresenter(ShortTokenView view,
                            UseCaseExecutor executor,
                            CountryListUseCase userInfoRequest,
                            ShortTokenByCodeUseCase passwordRequest,
                            ShortTokenUseCase accountRequest) {
        this.view = view;
        this.passwordRequest = passwordRequest;
        this.userInfoRequest = userInfoRequest;
        this.executor = executor;
        this.accountRequest = accountRequest;
    }

    public void detach() {
        // Nothing here cancels requests already passed to the executor; only their delivery to the
        // view stops.
        this.view = null;
    }

    public void fetchUserInfo() {
        // A failed country load is swallowed, so the view simply never receives onCountryLoaded.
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
     * 验证手机是否已注册
     */
    public void checkAccount(String account) {
        // Success reports the short token and failure reports the exception's message text, which
        // can be null if the exception carries none.
        executor.execute(accountRequest, new ShortTokenUseCase.Params(account),
                new AsyncUseCase.ResultCallback<ShortTokenUseCase.Result>() {
                    @Override
                    public void onSuccess(ShortTokenUseCase.Result result) {
                        if (view != null)  {
                            view.onTokenLoaded(result.shortToken);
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
     * 使用密码登录
     *
     * @param account  账号
     * @param password 密码
     */
    public void loginWithPassword(String account, String password, String captcha) {
        // Password and captcha travel together in one Params; success goes to onTokenVerified
        // rather than onTokenLoaded, which lets the view tell this reply apart from
        // checkAccount's.
        executor.execute(passwordRequest, new ShortTokenByCodeUseCase.Params(account, password, captcha), new AsyncUseCase.ResultCallback<ShortTokenByCodeUseCase.Result>() {
            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onMessage(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ShortTokenByCodeUseCase.Result result) {
                if (view != null) {
                    view.onTokenVerified(result.shortToken);
                }
            }
        });
    }

}
