/*
 * View contract that extends BasisView and WebFlow with UI operations, such as showing and hiding
 * a loading dialog and reporting the status bar height as a String.
 */
package com.alvobex.feedback.web.panel;

import com.alibaba.fastjson.JSONObject;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface ZgxtBridge2View extends BasisView, WebFlow {

    void cellPhone(String phone);

    void isAllowSlide(JSONObject jsonObject);

    void showCourseLiveNavigation(boolean isSilentLogin);

    void showLoadingDialog(String content);

    void hideLoadingDialog();

    String getStatusBarHeight();
}
