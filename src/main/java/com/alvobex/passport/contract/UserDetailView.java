/*
 * Callbacks that hand a screen the loaded user details, the country list or a message.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.UserDetailBean;

public interface UserDetailView {

    void onDetailLoaded(UserDetailBean data);

    void onCountryLoaded(CountryBean data);

    void onMessage(String message);
}
