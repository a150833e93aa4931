/*
 * Implements UserApi on top of a PassportApi by sending each call to one PassportApi method, often
 * one whose name differs from the UserApi method, and relaying the outcome through a new anonymous
 * callback. Each wrapper hands the exception from onFailure, or the bean from onSuccess, to the
 * caller's callback without changing it. The result therefore arrives on whatever thread
 * PassportApi calls the wrapper. The adapter keeps no state besides the PassportApi it was built
 * with, so its methods can be called in any order. Any sequencing, such as obtaining a short token
 * before using it, is left to the caller.
 */
package com.alvobex.passport.api.impl;

import com.alvobex.passport.api.PassportApi;
import com.alvobex.passport.api2.UserApi;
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

public class UserApiAdapter implements UserApi{

    /**
     * Set once in the constructor and not checked for null; a null value fails with a
     * NullPointerException on the first forwarded call rather than at construction.
     */
    private final PassportApi remoteApi;

    public UserApiAdapter(PassportApi remoteApi) {
        this.remoteApi = remoteApi;
    }

    /**
     * Goes to PassportApi.bindWxTel and passes the five strings in declared order. The third and
     * fourth are named id and sign here but is_home_page and pageIndex in UserApi; only their
     * position links them.
     */
    @Override
    public void fetchUserDetail(String hwy, String pf, String id, String sign, String t, final PassportApi.UserDetailCallback callback) {
        remoteApi.bindWxTel(hwy, pf, id, sign, t, new PassportApi.UserDetailCallback() {
            @Override
            public void onFailure(Exception e) {
                // The exception is passed on as received, with no wrapping or logging, so the
                // caller sees the exact type PassportApi reported. A null callback is not rejected
                // up front; it fails only when PassportApi invokes this wrapper.
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(UserDetailBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.verifyPassword with the old password. On success the caller receives a
     * ShortTimeTokenBean.
     */
    @Override
    public void fetchShortToken(String old_password, final PassportApi.VerifyPasswordCallback callback) {
        remoteApi.verifyPassword(old_password, new PassportApi.VerifyPasswordCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(ShortTimeTokenBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Takes no input and goes to PassportApi.logout. The resulting CommonResultBean is passed on
     * unchanged.
     */
    @Override
    public void fetchCommonResult(final PassportApi.CommonResultCallback callback) {
        remoteApi.logout(new PassportApi.CommonResultCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(CommonResultBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.resetPassword with only the old_password string. On success the caller
     * receives a CommonStatusBean.
     */
    @Override
    public void fetchCommonStatus(String old_password, final PassportApi.CommonStatusCallback callback) {
        remoteApi.resetPassword(old_password, new PassportApi.CommonStatusCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(CommonStatusBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.getUserInfo with no arguments, so which user comes back is decided
     * entirely by the remote side.
     */
    @Override
    public void fetchSessionUser(final PassportApi.UserInfoCallback callback) {
        remoteApi.getUserInfo(new PassportApi.UserInfoCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(UserDetailBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.studentLogin. Seven Strings and the isdelavatar flag are passed in the
     * same order they arrive, so swapping two String arguments at a call site still compiles but
     * sends wrong values.
     */
    @Override
    public void fetchProfile(String new_password, String short_token, String avatar, String nick_name, String user_grid_id, String user_teaching_version_id, String user_grade_id, boolean isdelavatar, final PassportApi.StudentLoginCallback callback) {
        remoteApi.studentLogin(new_password,short_token,avatar,nick_name,user_grid_id,user_teaching_version_id,user_grade_id,isdelavatar,new PassportApi.StudentLoginCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(UserDetailBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.getCityList with tn and ln in that order. On success the caller receives
     * a CityListBean.
     */
    @Override
    public void fetchCityList(String tn, String ln, final PassportApi.CityListCallback callback) {
        remoteApi.getCityList(tn, ln,new PassportApi.CityListCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(CityListBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.loginBind with type, unionid, openid and user_id in order. On success
     * the caller receives a UserDetailBean.
     */
    @Override
    public void fetchAccount(String type, String unionid, String openid, String user_id, final PassportApi.LoginBindCallback callback) {
        remoteApi.loginBind(type,unionid,openid,user_id, new PassportApi.LoginBindCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(UserDetailBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.verifyCode with the single type string. On success the caller receives a
     * ShortTimeTokenBean.
     */
    @Override
    public void fetchTokenByKey(String type, final PassportApi.ShortTimeTokenCallback callback) {
        remoteApi.verifyCode(type, new PassportApi.ShortTimeTokenCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(ShortTimeTokenBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.getGrades, which takes no arguments. The whole GradeBean is passed on
     * unfiltered.
     */
    @Override
    public void fetchGrades(final PassportApi.GradeListCallback callback) {
        remoteApi.getGrades(new PassportApi.GradeListCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(GradeBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.sendMail with card_id. Success yields a ShortTimeTokenBean rather than a
     * mail-status result.
     */
    @Override
    public void fetchShortTokenByCode(String card_id, final PassportApi.SendMailCallback callback) {
        remoteApi.sendMail(card_id, new PassportApi.SendMailCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(ShortTimeTokenBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Keeps the same name on both sides and goes to PassportApi.updateTel with short_token,
     * revision and mobile in order.
     */
    @Override
    public void updateTel(String short_token, String revision, String mobile, final PassportApi.SettingUpdateTelCallback callback) {
        remoteApi.updateTel(short_token, revision, mobile, new PassportApi.SettingUpdateTelCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(SettingUpdateTelBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.sendSmsCode with the four strings in declared order. On success the
     * caller receives a CommonResultBean.
     */
    @Override
    public void submitRequest(String short_token, String type, String newphone, String valid_code, final PassportApi.SendSmsCodeCallback callback) {
        remoteApi.sendSmsCode(short_token, type,newphone,valid_code, new PassportApi.SendSmsCodeCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(CommonResultBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.login. The callback is not declared final but is captured by the inner
     * class, so it must stay effectively final; reassigning it in this method would stop
     * compilation. The interface names the last three strings avatar, nick_name and user_id, and
     * only their position links them to mobile_number, revision and mobile here.
     */
    @Override
    public void fetchUserByCode(String new_password, String short_token, String mobile_number, String revision, String mobile, PassportApi.LoginCallback callback) {
        remoteApi.login(new_password,short_token,mobile_number,revision,mobile, new PassportApi.LoginCallback() {

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(UserDetailBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.checkMailCode with card_id. On success the caller receives a
     * CommonDetailBean.
     */
    @Override
    public void fetchCommonDetail(String card_id, final PassportApi.CheckMailCodeCallback callback) {
        remoteApi.checkMailCode(card_id, new PassportApi.CheckMailCodeCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(CommonDetailBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.getCountryCodes with no arguments. The CountryBean is relayed as is.
     */
    @Override
    public void fetchCountries(final PassportApi.CountryCodeCallback callback) {
        remoteApi.getCountryCodes(new PassportApi.CountryCodeCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(CountryBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.verifyMobileCode with qr_id, short_token and user_id in order. On
     * success the caller receives a ShortTimeTokenBean.
     */
    @Override
    public void fetchShortTokenFor(String qr_id, String short_token, String user_id, final PassportApi.VerifyMobileCodeCallback callback) {
        remoteApi.verifyMobileCode(qr_id,short_token,user_id, new PassportApi.VerifyMobileCodeCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(ShortTimeTokenBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Goes to PassportApi.checkPassword with card_id, not to checkMailCode as fetchCommonDetail
     * does. Both return a CommonDetailBean, so only the remote method tells the two apart.
     */
    @Override
    public void fetchCommonDetailById(String card_id, final PassportApi.CommonDetailCallback callback) {
        remoteApi.checkPassword(card_id, new PassportApi.CommonDetailCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(CommonDetailBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Keeps the same name on both sides and goes to PassportApi.updateWxGrant with code then
     * grant_id.
     */
    @Override
    public void updateWxGrant(String code, String grant_id, final PassportApi.WxUpdateGrantCallback callback) {
        remoteApi.updateWxGrant(code, grant_id, new PassportApi.WxUpdateGrantCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(WxUpdateGrantBean data) {
                callback.onSuccess(data);
            }
        });
    }
}
