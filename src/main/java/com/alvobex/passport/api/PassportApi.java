/*
 * Declares account operations whose methods return nothing and report their outcome through a
 * callback argument passed last. Each nested callback pairs onSuccess, carrying one response bean,
 * with onFailure, carrying an Exception. PassportApiImpl below wires the network layer's
 * handleModel to onSuccess and its handleError to onFailure. Several callbacks share a bean type,
 * so one result class can arrive from different operations.
 */
package com.alvobex.passport.api;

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

/**
 * Every input is a String except the reset flag in studentLogin. The implementation captures the
 * callback in an anonymous handler, so it stays referenced until the request finishes.
 */
public interface PassportApi {

    //微信绑定手机号
    void bindWxTel(String wxName, String wxOpenId, String countryCode, String userAccount, String verifyData, final UserDetailCallback callback);

    //验证密码
    void verifyPassword(String password, final VerifyPasswordCallback callback);

    //退出登录
    void logout(final CommonResultCallback callback);

    //重置密码
    void resetPassword(String password, final CommonStatusCallback callback);

    //个人信息
    void getUserInfo(final UserInfoCallback callback);

    //学员登录
    void studentLogin( String studentId, String userAccount, String city,  String gradeId, String stuName, String password, String stuBirthday, boolean isResetPassword, final StudentLoginCallback callback);

    //城市列表
    void getCityList(String type, String sign, final CityListCallback callback);

    //登录绑定
    void loginBind(String userAccount, String countryCode, String mobile, String code,  final LoginBindCallback callback);

    //验证手机号验证码
    void verifyCode(String code, final ShortTimeTokenCallback callback);

    //获取年级列表
    void getGrades( final GradeListCallback callback);

    //发送邮箱
    void sendMail(String mail, final SendMailCallback callback);

    //获取国家码列表
    void getCountryCodes( final CountryCodeCallback callback);

    //修改手机号
    void updateTel(String mobile, String code, String countryCode, final SettingUpdateTelCallback callback);

    //发送验证码
    void sendSmsCode(String mobile, String countryCode, String ticket, String randStr, final SendSmsCodeCallback callback);

    //登录
    void login(String userAccount, String loginType, String verifyData, String countryCode, String wxCode, LoginCallback callback);

    //验证邮箱验证码
    void checkMailCode(String code, final CheckMailCodeCallback callback);

    //验证手机号验证码
    void verifyMobileCode(String mobile, String code, String countryCode, final VerifyMobileCodeCallback callback);

    //验证密码
    void checkPassword(String password, final CommonDetailCallback callback);

    //更新微信授权信息
    void updateWxGrant(String wxName, String wxOpenId, final WxUpdateGrantCallback callback);

    /**
     * checkPassword reports through this callback, and CheckMailCodeCallback carries the same
     * CommonDetailBean type.
     */
    interface CommonDetailCallback {
        /**
         * Receives baseModel.getData() as is; the implementation makes no null check and no
         * conversion first.
         */
        void onSuccess(CommonDetailBean detailBean);

        /**
         * Gets the same Exception the network handler produced; the implementation neither wraps
         * nor retries it.
         */
        void onFailure(Exception e);
    }

    interface CountryCodeCallback {
        void onSuccess(CountryBean countryBean);

        void onFailure(Exception e);
    }
    /**
     * VerifyMobileCodeCallback, SendMailCallback, ShortTimeTokenCallback and
     * VerifyPasswordCallback each hand back a ShortTimeTokenBean.
     */
    interface VerifyMobileCodeCallback {
        void onSuccess(ShortTimeTokenBean shortTimeTokenBean);

        void onFailure(Exception e);
    }

    interface CheckMailCodeCallback {
        void onSuccess(CommonDetailBean detailBean);

        void onFailure(Exception e);
    }

    /**
     * LoginCallback, LoginBindCallback, StudentLoginCallback, UserInfoCallback and
     * UserDetailCallback each deliver a UserDetailBean taken unchanged from the response data.
     */
    interface LoginCallback {
        void onSuccess(UserDetailBean userDetailBean);

        void onFailure(Exception e);
    }

    /**
     * SendSmsCodeCallback and CommonResultCallback both carry a CommonResultBean.
     */
    interface SendSmsCodeCallback {
        void onSuccess(CommonResultBean commonResultBean);

        void onFailure(Exception e);
    }

    interface SettingUpdateTelCallback {
        void onSuccess(SettingUpdateTelBean settingUpdateTelBean);

        void onFailure(Exception e);
    }

    interface SendMailCallback {
        void onSuccess(ShortTimeTokenBean shortTimeTokenBean);

        void onFailure(Exception e);
    }

    interface GradeListCallback {
        void onSuccess(GradeBean gradeBean);

        void onFailure(Exception e);
    }

    interface ShortTimeTokenCallback {
        void onSuccess(ShortTimeTokenBean shortTimeTokenBean);

        void onFailure(Exception e);
    }

    interface LoginBindCallback {
        void onSuccess(UserDetailBean userDetailBean);

        void onFailure(Exception e);
    }

    interface CityListCallback {
        void onSuccess(CityListBean cityListBean);

        void onFailure(Exception e);
    }

    interface StudentLoginCallback {
        void onSuccess(UserDetailBean userDetailBean);

        void onFailure(Exception e);
    }

    interface UserInfoCallback {
        void onSuccess(UserDetailBean userDetailBean);

        void onFailure(Exception e);
    }

    /**
     * Only resetPassword reports through this callback type.
     */
    interface CommonStatusCallback {
        void onSuccess(CommonStatusBean commonStatusBean);

        void onFailure(Exception e);
    }

    interface CommonResultCallback {
        void onSuccess(CommonResultBean commonResultBean);

        void onFailure(Exception e);
    }

    interface VerifyPasswordCallback {
        void onSuccess(ShortTimeTokenBean shortTimeTokenBean);

        void onFailure(Exception e);
    }

    interface UserDetailCallback {
        void onSuccess(UserDetailBean userDetailBean);

        void onFailure(Exception e);
    }

    /**
     * Only updateWxGrant uses this callback, and it is the only one carrying a WxUpdateGrantBean.
     */
    interface WxUpdateGrantCallback {
        void onSuccess(WxUpdateGrantBean wxUpdateGrantBean);

        void onFailure(Exception e);
    }

}
