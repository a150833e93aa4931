/*
 * Callbacks for a generic result, a message and a completion signal.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.CommonResultBean;

public interface CommonResultView {

    void onResult(CommonResultBean data);

    void onMessage(String message);
    void onDone();
}
