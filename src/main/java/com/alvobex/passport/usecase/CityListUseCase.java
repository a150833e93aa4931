/*
 * Asks ForwardingUserApi.fetchCityList for cities under a country code and parent id, then hands a
 * Result holding the CityListBean, or the exception, to the use case's callback. This class keeps
 * no results between runs.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.CityListBean;
import component.struct.usecase.AsyncUseCase;

public class CityListUseCase extends AsyncUseCase<CityListUseCase.Params, CityListUseCase.Result> {
    private final ForwardingUserApi api;

    public CityListUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // countryCode goes first and parentId second; both are forwarded exactly as stored,
        // including null.
        api.fetchCityList(params.countryCode, params.parentId, new PassportApi.CityListCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(CityListBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    public static final class Params implements AsyncUseCase.RequestParams {
        private String countryCode;
        private String parentId;

        /**
         * Argument order here is country code, then parent id; passing them swapped still compiles
         * because both are strings.
         */
        public Params(String countryCode, String parentId) {
            this.countryCode = countryCode;
            this.parentId = parentId;
        }
    }

    public static final class Result implements AsyncUseCase.ResponseData {
        public CityListBean cityList;

        public Result(CityListBean cityList) {
            this.cityList = cityList;
        }
    }
}
