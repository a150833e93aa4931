/*
 * Callbacks for a verified token, a loaded token, the country list or a message; both token cases
 * share one model type.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;

public interface ShortTokenView {

    void onTokenVerified(ShortTimeTokenBean data);

    void onTokenLoaded(ShortTimeTokenBean data);

    void onCountryLoaded(CountryBean data);

    void onMessage(String message);
}
