/*
 * Declares what the app needs from a login provider: user identity getters, login state, opening
 * the login page and clearing user data. It also nests listener interfaces for password, login,
 * phone number, logout and user-info refresh outcomes.
 */
package service.interfaces;

import java.io.Serializable;

public interface IPassport extends Serializable {
    public String getName();
    /**
     * 获取token
     * */
    public String getToken();
    /**
     * 上报uid抽象
     * */
    public String getUid();
    /**
     * 获取userName
     * */
    public String getUserName();
    /**
     * 获取userIcon头像
     * */
    public String getUserIcon();
    /**
     * 获取用户id
     * */
    public String getUserUid();
    /**
     * get login
     * */
    public boolean isLogin();
    /**
     * set the callback function
     * */
    public void gotoLoginPage(boolean b,int data);
    /**
     * 获取用户信息Json格式
     * */
    public String getUserJsonToString();
    /**
     * 清除数据
     * */
    public void loginLose();

    /**
     * Each nested listener has a single no-argument success callback.
     */
    interface SetPwdListener {

        void onSetPwdSuccess();
    }

    interface LoginListener {
        void onLoginSuccess();
    }

    interface RevisePhoneNumListener {

        void onRevisePhoneNumSuccess();
    }

    interface LogOutListener {

        void onLogOutSuccess();
    }
    interface RefreshUserInfoListener{
        void onRefreshUserInfoSuccess();
    }
}
