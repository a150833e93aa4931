/*
 * Panel contract for course web pages that adds dialing, status-bar height, a loading dialog and a
 * fastjson-driven slide switch to BasisView and WebFlow.
 */
package service.extension.web.view2;

import com.alibaba.fastjson.JSONObject;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface CoursePanelView extends BasisView,WebFlow {

    void cellPhone(String phone_Num);

    String getStatusBarHeight();

    void showLoadingDialog(String msg);

    void hideLoadingDialog();

    void isAllowSlide(JSONObject json);
}
