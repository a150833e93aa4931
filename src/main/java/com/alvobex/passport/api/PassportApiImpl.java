/*
 * Carries out each PassportApi operation as one HTTP request through NetHelper. Every method
 * fetches the IBaseApi registered as "passport_baseApi" from ServiceTransfer, turns a relative
 * path into a URL with buildUrl, starts from getCommonParamsMap and adds its own fields, then
 * enqueues a POST or GET. Each request's PassCallback passes BaseModel.getData() to the caller's
 * onSuccess and forwards errors to onFailure. The class holds no fields; shared state comes from
 * stored preferences and from the ThemePreferences token that some calls send as a Bearer header.
 */
package com.alvobex.passport.api;

import android.text.TextUtils;

import com.alvobex.passport.PassportManager;
import com.alvobex.passport.data.model.CityListBean;
import com.alvobex.passport.data.model.CommonDetailBean;
import com.alvobex.passport.data.model.CommonResultBean;
import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.GradeBean;
import com.alvobex.passport.data.model.SettingUpdateTelBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.data.model.WxUpdateGrantBean;

import component.net.NetHelper;
import component.toolkit.utils.SPUtils;

import java.util.Map;

import pass.service.net.callback.PassCallback;
import service.net.model.BaseModel;
import pass.uniform.custom.config.AppConfig;
import pass.uniform.custom.util.ThemePreferences;

import service.interfaces.IBaseApi;
import service.interfaces.ServiceTransfer;

/**
 * Every request is built fresh on each call, so stored values and the token are read at call time
 * and a change between calls takes effect on the next request.
 */
public class PassportApiImpl implements PassportApi {


    @Override
    public void bindWxTel(String wxName, String wxOpenId, String countryCode, String userAccount, String verifyData, final UserDetailCallback callback) {

        // The lookup happens on every call rather than being cached. The cast throws
        // ClassCastException if the registered object is not an IBaseApi, and a null result
        // surfaces as a NullPointerException at the first method call on it.
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");

        String path = "userve/wechat/bindtel";
        String url = baseApi.buildUrl(path);
        Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("wx_name", wxName);
        params.put("wx_openid", wxOpenId);
        params.put("country_code", countryCode);
        params.put("user_account", userAccount);
        params.put("verify_data", verifyData);

        // Sent without an Authorization header, so the request carries only the common parameters
        // and the five body fields above.
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleModel(BaseModel<UserDetailBean> baseModel) {
                // No null or status check is made here; whatever getData returns reaches
                // onSuccess.
                UserDetailBean userDetailBean = baseModel.getData();
                callback.onSuccess(userDetailBean);
            }

            @Override
            public void handleError(Exception e) {
                // Errors pass through unchanged, so the caller sees the network layer's own
                // Exception.
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void verifyPassword(String password, final VerifyPasswordCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("password", password);
        String path = "userve/user/verifypwd";
        String url = baseApi.buildUrl(path);

        // Sends the stored token as a Bearer header and expects a ShortTimeTokenBean back, while
        // checkPassword posts the same password field to checkpwd with no header.
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + ThemePreferences.getInstance().getToken()).buildEvent().enqueue(new PassCallback<ShortTimeTokenBean>() {
            @Override
            public void handleModel(BaseModel<ShortTimeTokenBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);

            }
        });
    }

    @Override
    public void logout(final CommonResultCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        // The body holds only common parameters, so the Bearer token is the only request value
        // here that names the session.
        Map<String, String> params = baseApi.getCommonParamsMap();

        String path = "userve/user/logout";
        String url = baseApi.buildUrl(path);

        // The header is built by string concatenation, so if getToken returns null the value sent
        // is the literal text "Bearer null".
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + ThemePreferences.getInstance().getToken()).buildEvent().enqueue(new PassCallback<CommonResultBean>() {
            @Override
            public void handleModel(BaseModel<CommonResultBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);

            }
        });
    }

    @Override
    public void resetPassword(String password, final CommonStatusCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();

        // The "k" entry of the "user_info" preferences is read at call time and sent beside the
        // new password. If nothing stored it earlier, the field carries whatever getString returns
        // for an absent key.
        SPUtils spUtils = SPUtils.getInstance("user_info");
        String k = spUtils.getString("k");
        params.put("k", k);
        params.put("password", password);

        String path = "userve/user/resetpwd";
        String url = baseApi.buildUrl(path);

        NetHelper.getInstance().doPost().url(url).addHeader("Authorization", "Bearer " + ThemePreferences.getInstance().getToken()).params(params).buildEvent().enqueue(new PassCallback<CommonStatusBean>() {
            @Override
            public void handleModel(BaseModel<CommonStatusBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);

            }
        });

    }

    @Override
    public void getUserInfo(final UserInfoCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();

        // The type field is fixed to "1". This is the only GET in the class that also carries the
        // Bearer token.
        params.put("type", "1");

        String path = "userve/user/userinfo";
        String url = baseApi.buildUrl(path);
        NetHelper.getInstance().doGet().url(url).params(params).addHeader("Authorization", "Bearer " + ThemePreferences.getInstance().getToken()).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleModel(BaseModel<UserDetailBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);

            }
        });

    }

    @Override
    public void studentLogin(String studentId, String userAccount, String city, String gradeId, String stuName, String password, String stuBirthday, boolean isResetPassword, final StudentLoginCallback callback) {
        IBaseApi api = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = api.getCommonParamsMap();
        // Sends the stored "k" value in the body and no Authorization header, like loginBind.
        SPUtils spUtils = SPUtils.getInstance("user_info");
        String k = spUtils.getString("k");
        params.put("k", k);
        // The password is added only when isResetPassword is true. A call with false ignores the
        // password argument, and the body has no password key.
        if (isResetPassword) {
            params.put("password", password);
        }
        // These six fields are put unconditionally, so a null argument becomes a null map value
        // and its encoding is left to NetHelper.
        params.put("student_id", studentId);
        params.put("city", city);
        params.put("grade_id", gradeId);
        params.put("stu_name", stuName);
        params.put("stu_birthday", stuBirthday);
        params.put("user_account", userAccount);

        String path = "userve/student/login";
        String url = api.buildUrl(path);

        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleModel(BaseModel<UserDetailBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void getCityList(String type, String sign, final CityListCallback callback) {
        IBaseApi api = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        String url = api.buildUrl("userve/common/city");
        Map<String, String> params = api.getCommonParamsMap();

        params.put("type", type);
        params.put("sign", sign);
        // is_sign is fixed to "0" whatever the sign argument is; sign itself is still forwarded
        // unchanged.
        params.put("is_sign", "0");

        // Sent as GET with no Authorization header.
        NetHelper.getInstance().doGet().url(url).params(params).buildEvent().enqueue(new PassCallback<CityListBean>() {
            @Override
            public void handleModel(BaseModel<CityListBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void loginBind(String userAccount, String countryCode, String mobile, String code, final LoginBindCallback callback) {
        IBaseApi api = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = api.getCommonParamsMap();
        // The body combines the stored "k" value with the account, mobile, country code and code,
        // and no token header is added.
        SPUtils spUtils = SPUtils.getInstance("user_info");
        String k = spUtils.getString("k");
        params.put("k", k);
        params.put("country_code", countryCode);
        params.put("mobile", mobile);
        params.put("user_account", userAccount);
        params.put("code", code);

        String path = "userve/user/loginbind";
        String url = api.buildUrl(path);

        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleModel(BaseModel<UserDetailBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void verifyCode(String code, final ShortTimeTokenCallback callback) {
        IBaseApi api = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        // verifyMobileCode uses the same path. This variant sends only the code and the Bearer
        // token, while verifyMobileCode sends mobile and country_code and no header.
        String path = "userve/common/verifycode";
        String url = api.buildUrl(path);
        Map<String, String> params = api.getCommonParamsMap();
        params.put("code", code);
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + ThemePreferences.getInstance().getToken()).buildEvent().enqueue(new PassCallback<ShortTimeTokenBean>() {
            @Override
            public void handleModel(BaseModel<ShortTimeTokenBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void getGrades(final GradeListCallback callback) {
        IBaseApi api = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        // Only the common parameters go out, so two calls with the same common values send
        // identical requests.
        Map<String, String> params = api.getCommonParamsMap();

        String path = "userve/common/grades";
        String url = api.buildUrl(path);

        NetHelper.getInstance().doGet().url(url).params(params).buildEvent().enqueue(new PassCallback<GradeBean>() {
            @Override
            public void handleModel(BaseModel<GradeBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }


            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void sendMail(String mail, final SendMailCallback callback) {
        IBaseApi api = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = api.getCommonParamsMap();
        params.put("mail", mail);

        String path = "userve/common/sendmail";
        String url = api.buildUrl(path);

        // Posted without a token header; the reply is parsed as a ShortTimeTokenBean rather than a
        // plain result bean.
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<ShortTimeTokenBean>() {
            @Override
            public void handleModel(BaseModel<ShortTimeTokenBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }


            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void updateTel(String mobile, String code, String countryCode, final SettingUpdateTelCallback callback) {
        IBaseApi api = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        String path = "userve/user/updatetel";
        String url = api.buildUrl(path);
        // The body gets mobile, code, the stored "k" value and country_code, and the header gets
        // the token, so this call reads both stored values.
        Map<String, String> params = api.getCommonParamsMap();
        params.put("mobile", mobile);
        params.put("code", code);

        SPUtils spUtils = SPUtils.getInstance("user_info");
        String k = spUtils.getString("k");
        params.put("k", k);
        params.put("country_code", countryCode);

        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + ThemePreferences.getInstance().getToken()).buildEvent().enqueue(new PassCallback<SettingUpdateTelBean>() {
            @Override
            public void handleModel(BaseModel<SettingUpdateTelBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void sendSmsCode(String mobile, String countryCode, String ticket, String randStr, final SendSmsCodeCallback callback) {
        // The local productLine actually holds the stored "app_id", or an empty string if absent,
        // and is sent as appid. The product_line field comes from PassportManager instead.
        SPUtils spUtils = SPUtils.getInstance("zgxt_sp_common_config");
        String productLine = spUtils.getString("app_id", "");
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();
        // TextUtils.isEmpty treats null and "" alike. Either one leaves out both mobile and
        // country_code, even if countryCode is set.
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
            params.put("country_code", countryCode);
        }

        params.put("product_line", PassportManager.getInstance().getProductLine());
        // Both ticket and rand_str are always sent, even when null.
        params.put("ticket", ticket);
        params.put("rand_str", randStr);
        params.put("appid", productLine);

        String path = "/userve/common/send-sms-code";
        // With a non-empty mobile, the Authorization value below is the bare string "Bearer " and
        // getToken is never called, because only the chosen branch of the conditional is
        // evaluated.
        String url = baseApi.buildUrl(path);

        // The stored token is only sent when no mobile number is given
        NetHelper.getInstance().doPost().url(url).addHeader("Authorization", "Bearer " + (TextUtils.isEmpty(mobile) ? ThemePreferences.getInstance().getToken() : "")).params(params).buildEvent().enqueue(new PassCallback<CommonResultBean>() {
            @Override
            public void handleModel(BaseModel<CommonResultBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void login(String userAccount, String loginType, String verifyData, String countryCode, String wxCode, LoginCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();

        params.put("user_account", userAccount);
        params.put("login_type", loginType);
        params.put("verify_data", verifyData);
        // country_code goes out only when login_type equals "2". TextUtils.equals is null-safe, so
        // a null loginType matches neither branch and only user_account, login_type and
        // verify_data are added.
        if (TextUtils.equals(loginType, "2")) {
            params.put("country_code", countryCode);
        }
        // For type "4", wx_name and wx_type are read from "passport_sp_common_config" with "" as
        // default. product_line comes from AppConfig.productLine here, not from PassportManager as
        // in sendSmsCode.
        if (TextUtils.equals(loginType, "4")) {
            SPUtils spUtils = SPUtils.getInstance("passport_sp_common_config");
            String wx_name = spUtils.getString("wx_name", "");
            String wx_type = spUtils.getString("wx_type", "");
            params.put("product_line", AppConfig.productLine);
            params.put("wx_code", wxCode);

            params.put("wx_name", wx_name);
            params.put("wx_type", wx_type);
        }
        String path = "userve/user/login";
        String url = baseApi.buildUrl(path);

        // No token header is added; every credential for this request travels in the body.
        NetHelper.getInstance().doPost().params(params).url(url).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleModel(BaseModel<UserDetailBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void checkMailCode(String code, final CheckMailCodeCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();

        params.put("code", code);
        // The stored "k" value goes along with the mail code, and no Bearer header is sent, unlike
        // updateTel, which sends both.
        SPUtils spUtils = SPUtils.getInstance("user_info");
        String k = spUtils.getString("k");
        params.put("k", k);

        String path = "userve/common/checkmailcode";
        String url = baseApi.buildUrl(path);

        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<CommonDetailBean>() {
            @Override
            public void handleModel(BaseModel<CommonDetailBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void getCountryCodes(final CountryCodeCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();

        String path = "userve/common/countrycode";
        String url = baseApi.buildUrl(path);

        // A GET with only common parameters and no header, like getGrades.
        NetHelper.getInstance().doGet().url(url).params(params).buildEvent().enqueue(new PassCallback<CountryBean>() {
            @Override
            public void handleModel(BaseModel<CountryBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void verifyMobileCode(String mobile, String code, String countryCode, final VerifyMobileCodeCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();

        params.put("code", code);
        params.put("mobile", mobile);
        params.put("country_code", countryCode);

        // Shares the verifycode path with verifyCode. The mobile and country_code fields and the
        // missing header are what set this request apart.
        String path = "userve/common/verifycode";

        String url = baseApi.buildUrl(path);

        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<ShortTimeTokenBean>() {
            @Override
            public void handleModel(BaseModel<ShortTimeTokenBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void checkPassword(String password, final CommonDetailCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");

        String path = "userve/user/checkpwd";
        String url = baseApi.buildUrl(path);
        Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("password", password);

        // Sent with no Authorization header and answered with a CommonDetailBean, the same type
        // checkMailCode delivers.
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<CommonDetailBean>() {
            @Override
            public void handleModel(BaseModel<CommonDetailBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void updateWxGrant(String wxName, String wxOpenId, final WxUpdateGrantCallback callback) {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        String path = "userve/wechat/updategrant";
        String url = baseApi.buildUrl(path);

        Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("wx_name", wxName);
        params.put("wx_openid", wxOpenId);

        // bindWxTel posts wx_name and wx_openid together with account fields and no header. This
        // call sends only the two WeChat fields and relies on the Bearer token.
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + ThemePreferences.getInstance().getToken()).buildEvent().enqueue(new PassCallback<WxUpdateGrantBean>() {
            @Override
            public void handleModel(BaseModel<WxUpdateGrantBean> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void handleError(Exception e) {
                callback.onFailure(e);
            }
        });
    }
}
