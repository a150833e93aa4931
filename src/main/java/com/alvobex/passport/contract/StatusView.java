/*
 * Callbacks for a status result, a short-time token or a text message.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;

public interface StatusView {

    void onStatus(CommonStatusBean data);

    void onMessage(String message);

    void onTokenLoaded(ShortTimeTokenBean data);
}
