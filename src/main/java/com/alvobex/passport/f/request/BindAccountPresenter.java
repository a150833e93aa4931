/*
 * Backs an account-binding screen with two asynchronous calls through a UseCaseExecutor: loading
 * the country list, and submitting account, password, nickname and image URL for binding. Results
 * flow back through anonymous callbacks to the CountryUserView. detach() clears the view, so late
 * callbacks skip delivery.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.contract.CountryUserView;
import com.alvobex.passport.usecase.CountryListUseCase;
import com.alvobex.passport.usecase.LoginByPasswordUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class BindAccountPresenter {


    private CountryListUseCase userInfoRequest;

    private LoginByPasswordUseCase bindRequest;

    private UseCaseExecutor executor;

    /**
     * Only the callbacks read this, and it is null after detach().
     */
    private CountryUserView view;

    public BindAccountPresenter(CountryUserView view,
                                UseCaseExecutor executor,
                                CountryListUseCase userInfoRequest,
                                LoginByPasswordUseCase bindRequest) {
        this.view = view;
        this.executor = executor;
        this.userInfoRequest = userInfoRequest;
        this.bindRequest = bindRequest;
    }

    /**
     * Clearing the view does not stop pending requests; each callback checks for null before
     * reporting.
     */
    public void detach() {
        this.view = null;
    }

    /**
     * 调用后台接口
     */
    public void fetchUserInfo() {
        // Errors are ignored here, so a failed load leaves the view with neither onCountryLoaded
        // nor any message.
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
     * 绑定平台账号
     */
    public void bindAccount(final String account, String password, String nickname, String imgUrl) {
        // On success the view receives the returned userDetail; on failure it receives only the
        // exception message, which can be null.
        executor.execute(bindRequest, new LoginByPasswordUseCase.Params(account, password, nickname, imgUrl)
                , new AsyncUseCase.ResultCallback<LoginByPasswordUseCase.Result>() {
                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.onMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(LoginByPasswordUseCase.Result result) {
                        if (view != null) {
                            view.onUserLoaded(result.userDetail);
                        }
                    }
                });
    }
}
