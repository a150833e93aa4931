/*
 * Callbacks for a loaded detail, an updated detail, a status result or a message; both detail
 * cases share one model type.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.CommonDetailBean;
import com.alvobex.passport.data.model.CommonStatusBean;

public interface DetailView {

    void onDetailLoaded(CommonDetailBean data);

    void onDetailUpdated(CommonDetailBean data);

    void onStatus(CommonStatusBean data);

    void onMessage(String message);
}
