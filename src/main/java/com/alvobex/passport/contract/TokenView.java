/*
 * Callbacks for a loaded short-time token or a text message.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.ShortTimeTokenBean;

/**
 * token interface
 */
public interface TokenView {

    void onTokenLoaded(ShortTimeTokenBean data);

    void onMessage(String message);
}
