/*
 * Serves a third-party sign-up screen for a GradeView with three independent requests over one
 * UseCaseExecutor. An OAuth login from an access token and open id yields a city list, and a
 * config load yields grades. A binding call submits phone, code, platform, avatar URL, grades,
 * city and gender, and yields a user detail. Each callback forwards its result or the exception
 * message to the view, and skips delivery once detach() has set the view to null.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.contract.GradeView;
import com.alvobex.passport.usecase.CityListUseCase;
import com.alvobex.passport.usecase.GradeListUseCase;
import com.alvobex.passport.usecase.RefreshUserUseCase;
import com.alvobex.passport.usecase.RegisterUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class ThirdPartyPresenter {


    /**
     * oauthRequest, configRequest and thirdPartyRequest are each used by exactly one public
     * method.
     */
    private CityListUseCase oauthRequest;
    private GradeListUseCase configRequest;
    private RegisterUseCase thirdPartyRequest;
    private GradeView view;
    private UseCaseExecutor executor;

    public ThirdPartyPresenter(GradeView view,
                               UseCaseExecutor executor,
                               GradeListUseCase configRequest,
                               CityListUseCase oauthRequest,
                               RegisterUseCase thirdPartyRequest,
                               RefreshUserUseCase refreshRequest) {
        this.view = view;
        this.configRequest = configRequest;
        this.oauthRequest = oauthRequest;
        this.thirdPartyRequest = thirdPartyRequest;
        this.executor = executor;
    }

    /**
     * Pending requests are not cancelled; their callbacks just stop reporting.
     */
    public void detach() {
        this.view = null;
    }

    public void oauthLogin(String accessToken, String openId) {
        // The OAuth success result is delivered as a city list through onCityLoaded, not as a
        // user.
        executor.execute(oauthRequest, new CityListUseCase.Params(accessToken, openId),
                new AsyncUseCase.ResultCallback<CityListUseCase.Result>() {
                    @Override
                    public void onSuccess(CityListUseCase.Result result) {
                        if (view != null) {
                            view.onCityLoaded(result.cityList);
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
     * 获取报名信息
     */
    public void fetchConfig() {
        // Takes no input; unlike the country loads in the other presenters, a failure here is
        // reported to the view.
        executor.execute(configRequest, new GradeListUseCase.Params(),
                new AsyncUseCase.ResultCallback<GradeListUseCase.Result>() {
                    @Override
                    public void onSuccess(GradeListUseCase.Result result) {
                        if (view != null) {
                            view.onGradeLoaded(result.grade);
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
     * 登录
     */
    public void bindThirdParty(String phone, String code, String platform, String imgUrl,
                               String parentGrade, String selfGrade, String selfCity, boolean isBoy) {
        // The argument order must match RegisterUseCase.Params exactly. Seven of the eight values
        // are strings, so a swap would still compile; isBoy is the only boolean.
        executor.execute(thirdPartyRequest, new RegisterUseCase.Params(phone, code, platform,
                        imgUrl, parentGrade, selfGrade, selfCity, isBoy),
                new AsyncUseCase.ResultCallback<RegisterUseCase.Result>() {
                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.onMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(RegisterUseCase.Result result) {
                        if (view != null) {
                            view.onUserLoaded(result.userDetail);
                        }
                    }
                });
    }
}
