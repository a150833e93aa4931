/*
 * Passes each UserApi call to another UserApi supplied at construction. It uses the same arguments
 * in the same order and the caller's own callback, unwrapped. Results, failures and their thread
 * are therefore exactly what the wrapped implementation delivers, and the class adds no checks,
 * caching or state. A subclass that overrides one method changes only that call, because every
 * other method still reaches the delegate directly.
 */
package com.alvobex.passport.api2;

import com.alvobex.passport.api.PassportApi;

public class ForwardingUserApi implements UserApi{

    /**
     * Assigned only in the constructor and never null-checked. If a null api is passed in, every
     * forwarded call throws a NullPointerException.
     */
    private UserApi delegate;
    public ForwardingUserApi(UserApi api) {
        this.delegate = api;
    }

    @Override
    public void fetchUserDetail(String hwy, String pf, String is_home_page, String pageIndex, String t, PassportApi.UserDetailCallback callback) {
        // The caller's callback goes through as is, with no intermediate wrapper, so any callback
        // identity the delegate relies on is kept.
        delegate.fetchUserDetail(hwy, pf, is_home_page, pageIndex, t, callback);
    }

    @Override
    public void fetchShortToken(String old_password, PassportApi.VerifyPasswordCallback callback) {
        delegate.fetchShortToken(old_password, callback);
    }

    @Override
    public void fetchCommonResult(PassportApi.CommonResultCallback callback) {
        delegate.fetchCommonResult(callback);
    }

    @Override
    public void fetchCommonStatus(String old_password, PassportApi.CommonStatusCallback callback) {
        delegate.fetchCommonStatus(old_password, callback);
    }

    @Override
    public void fetchSessionUser(PassportApi.UserInfoCallback callback) {
        delegate.fetchSessionUser(callback);
    }

    @Override
    public void fetchProfile(String new_password, String short_token, String avatar, String nick_name, String user_grid_id, String user_teaching_version_id, String user_grade_id, boolean isdelavatar, PassportApi.StudentLoginCallback callback) {
        // Nine positional arguments, seven of them Strings; the order here must match the
        // interface exactly, because a swap still compiles.
        delegate.fetchProfile(new_password, short_token, avatar, nick_name, user_grid_id, user_teaching_version_id, user_grade_id, isdelavatar, callback);
    }

    @Override
    public void fetchCityList(String tn, String ln, PassportApi.CityListCallback callback) {
        delegate.fetchCityList(tn, ln, callback);
    }

    @Override
    public void fetchAccount(String type, String unionid, String openid, String user_id, PassportApi.LoginBindCallback callback) {
        delegate.fetchAccount(type, unionid, openid, user_id, callback);
    }

    @Override
    public void fetchTokenByKey(String type, PassportApi.ShortTimeTokenCallback callback) {
        delegate.fetchTokenByKey(type, callback);
    }

    @Override
    public void fetchGrades(PassportApi.GradeListCallback callback) {
        delegate.fetchGrades(callback);
    }

    @Override
    public void fetchShortTokenByCode(String card_id, PassportApi.SendMailCallback callback) {
        delegate.fetchShortTokenByCode(card_id, callback);
    }

    @Override
    public void updateTel(String short_token, String revision, String mobile, PassportApi.SettingUpdateTelCallback callback) {
        delegate.updateTel(short_token, revision, mobile, callback);
    }

    @Override
    public void submitRequest(String short_token, String type, String newphone, String valid_code, PassportApi.SendSmsCodeCallback callback) {
        delegate.submitRequest(short_token, type, newphone, valid_code, callback);
    }

    @Override
    public void fetchUserByCode(String new_password, String short_token, String avatar, String nick_name, String user_id, PassportApi.LoginCallback callback) {
        // The last three Strings are named avatar, nick_name and user_id here. The delegate may
        // read them under different meanings, and only their position carries over.
        delegate.fetchUserByCode(new_password, short_token, avatar, nick_name, user_id, callback);
    }

    @Override
    public void fetchCommonDetail(String card_id, PassportApi.CheckMailCodeCallback callback) {
        delegate.fetchCommonDetail(card_id, callback);
    }

    @Override
    public void fetchCountries(PassportApi.CountryCodeCallback callback) {
        delegate.fetchCountries(callback);
    }

    @Override
    public void fetchShortTokenFor(String qr_id, String short_token, String user_id, PassportApi.VerifyMobileCodeCallback callback) {
        delegate.fetchShortTokenFor(qr_id, short_token, user_id, callback);
    }

    @Override
    public void fetchCommonDetailById(String card_id, PassportApi.CommonDetailCallback callback) {
        delegate.fetchCommonDetailById(card_id, callback);
    }

    @Override
    public void updateWxGrant(String code, String grant_id, PassportApi.WxUpdateGrantCallback callback) {
        // This is the last forwarded operation; a method added to UserApi must also be added here,
        // or this class stops compiling.
        delegate.updateWxGrant(code, grant_id, callback);
    }
}
