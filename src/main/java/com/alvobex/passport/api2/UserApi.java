/*
 * Declares callback-based passport operations. Every method returns void and reports its outcome
 * only through the PassportApi callback type passed last, via onFailure(Exception) or onSuccess
 * with a result bean. Callers get no return value and must keep that callback to learn the result.
 * UserApiAdapter implements these methods over PassportApi, and ForwardingUserApi wraps any
 * implementation.
 */
package com.alvobex.passport.api2;

import com.alvobex.passport.api.PassportApi;

public interface UserApi {
    /**
     * 获取用户信息
     */
    void fetchUserDetail(String hwy, String pf, String is_home_page, String pageIndex, String t, PassportApi.UserDetailCallback callback);

    void fetchShortToken(String old_password, PassportApi.VerifyPasswordCallback callback);

    void fetchCommonResult(PassportApi.CommonResultCallback callback);

    void fetchCommonStatus(String old_password, PassportApi.CommonStatusCallback callback);

    void fetchSessionUser(PassportApi.UserInfoCallback callback);

    /**
     * isdelavatar is the only non-String input in the interface. The seven Strings before it are
     * positional and easy to misorder.
     */
    void fetchProfile(String new_password, String short_token, String avatar, String nick_name, String user_grid_id, String user_teaching_version_id, String user_grade_id, boolean isdelavatar, PassportApi.StudentLoginCallback callback);

    /**
     * 获取城市列表
     */
    void fetchCityList(String tn, String ln, PassportApi.CityListCallback callback);

    void fetchAccount(String type, String unionid, String openid, String user_id, PassportApi.LoginBindCallback callback);

    void fetchTokenByKey(String type, PassportApi.ShortTimeTokenCallback callback);

    void fetchGrades(PassportApi.GradeListCallback callback);

    void fetchShortTokenByCode(String card_id, PassportApi.SendMailCallback callback);

    void updateTel(String short_token, String revision, String mobile, PassportApi.SettingUpdateTelCallback callback);

    void submitRequest(String short_token, String type, String newphone, String valid_code, PassportApi.SendSmsCodeCallback callback);

    /**
     * Implementations receive these five Strings by position only. UserApiAdapter passes them to
     * PassportApi.login under the names new_password, short_token, mobile_number, revision and
     * mobile.
     */
    void fetchUserByCode(String new_password, String short_token, String avatar, String nick_name, String user_id, PassportApi.LoginCallback callback);

    void fetchCommonDetail(String card_id, PassportApi.CheckMailCodeCallback callback);

    void fetchCountries(PassportApi.CountryCodeCallback callback);

    void fetchShortTokenFor(String qr_id, String short_token, String user_id, PassportApi.VerifyMobileCodeCallback callback);

    /**
     * Shares CommonDetailBean results with fetchCommonDetail. The two differ only in which remote
     * check an implementation performs.
     */
    void fetchCommonDetailById(String card_id, PassportApi.CommonDetailCallback callback);

    void updateWxGrant(String code, String grant_id, PassportApi.WxUpdateGrantCallback callback);
}
