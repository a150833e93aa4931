/*
 * Sends a phone value, a code and a token to ForwardingUserApi.updateTel and relays the
 * SettingUpdateTelBean, wrapped in a Result, or the exception to the use case's callback.
 */
package com.alvobex.passport.usecase;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.data.model.SettingUpdateTelBean;
import component.struct.usecase.AsyncUseCase;

public class UpdateTelUseCase extends AsyncUseCase<UpdateTelUseCase.Params, UpdateTelUseCase.Result> {
    private final ForwardingUserApi api;

    public UpdateTelUseCase(ForwardingUserApi api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(Params params) {
        // Order is phone, code, token, matching the constructor; fields are declared in a
        // different order, which does not affect what is sent.
        api.updateTel(params.phone,params.code, params.token, new PassportApi.SettingUpdateTelCallback() {
            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }

            @Override
            public void onSuccess(SettingUpdateTelBean bean) {
                Result result = new Result(bean);
                getCallback().onSuccess(result);
            }
        });
    }

    public static final class Params implements AsyncUseCase.RequestParams {
        private String code;
        private String phone;
        private String token;

        /**
         * All three are strings, so swapping phone and code compiles but sends each to the other's
         * api parameter.
         */
        public Params(String phone,String code, String token) {
            this.code = code;
            this.phone = phone;
            this.token = token;
        }
    }

    public static final class Result implements AsyncUseCase.ResponseData {
        public SettingUpdateTelBean settingUpdateTel;

        public Result(SettingUpdateTelBean settingUpdateTel) {
            this.settingUpdateTel = settingUpdateTel;
        }
    }
}
