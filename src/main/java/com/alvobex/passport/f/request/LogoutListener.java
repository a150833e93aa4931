/*
 * Callback type for being told that the user has logged out.
 */
package com.alvobex.passport.f.request;

public abstract class LogoutListener {

    /**
     * 通知退出登录
     */
    public abstract void onLogout();
}
