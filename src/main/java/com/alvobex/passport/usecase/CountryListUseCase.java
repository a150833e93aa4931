/*
 * Requests the country list from ForwardingUserApi.fetchCountries and reports a Result holding the
 * CountryBean, or the exception, to the use case's callback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.CountryBean;
import component.struct.usecase.AsyncUseCase;

public class CountryListUseCase extends AsyncUseCase<CountryListUseCase.Params, CountryListUseCase.Result> {
    private final ForwardingUserApi api;

    public CountryListUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // params is not read: the request takes no input, so every run sends the same request.
        api.fetchCountries(new PassportApi.CountryCodeCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(CountryBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    /**
     * Has no fields; an instance is still needed as the runUseCase argument.
     */
    public static final class Params implements AsyncUseCase.RequestParams {}

    public static final class Result implements AsyncUseCase.ResponseData {
        public CountryBean country;

        public Result(CountryBean country) {
            this.country = country;
        }
    }
}
