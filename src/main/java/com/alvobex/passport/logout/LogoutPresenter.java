/*
 * Logs the user out: it sends the logout request, reads the saved tel, clears user info, shows a
 * toast and dispatches an event carrying the tel. notifyLogout separately forwards to a
 * LogoutListener when one is set.
 */
package com.alvobex.passport.logout;

import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.f.request.LogoutListener;
import com.alvobex.passport.f.request.LogoutRequester;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

/**
 * 退出登录
 */
public class LogoutPresenter {

    private LogoutRequester requester;

    private LogoutListener listener;

    public void logout(){
        // Built on the first logout and reused after that.
        if(requester==null){
            requester = new LogoutRequester(
                    ServiceFactory.commonComponent(),
                    ServiceFactory.logoutUseCase());
        }
        // This reports nothing back, so the local cleanup below runs whether or not the call
        // succeeds.
        requester.logout();
        SPUtils spUtils = SPUtils.getInstance("user_info");

        // Read before the user info is cleared, so the event carries the tel as it stood at
        // logout.
        String tel = spUtils.getString("tel", "");
        //清理用户信息
        LoginHelper.clearUserInfo();

        ToastUtils.t("退出登录成功");
        //派发事件
        EventDispatcher.getInstance().dispatch(new Event(1118482, tel));

    }


    public void notifyLogout() {
        if(listener != null){
           listener.onLogout();
        }
    }
}
