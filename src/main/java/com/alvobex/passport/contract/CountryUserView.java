/*
 * Callbacks that deliver user details, the country list or a text message to a screen.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.UserDetailBean;

public interface CountryUserView {

    void onUserLoaded(UserDetailBean data);

    void onCountryLoaded(CountryBean data);

    void onMessage(String message);
}
