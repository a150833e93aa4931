/*
 * Callbacks BindAccountActivity implements to receive errors, messages, the country list, and
 * bind, phone-update and login results.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.SettingUpdateTelBean;
import com.alvobex.passport.data.model.UserDetailBean;

/**
 * 绑定手机号
 */
public interface BindAccountView {

    void onError(Exception e);

    /**
     * The activity ignores a null or empty list here.
     */
    void onCountryLoaded(CountryBean data);

    void onMessage(String message);

    void onBindSuccess(UserDetailBean data);

    void onUpdateTelSuccess(SettingUpdateTelBean data);

    void onLoginSuccess(UserDetailBean data);
}
