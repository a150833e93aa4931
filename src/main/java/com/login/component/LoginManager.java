/*
 * A process-wide singleton that turns login-screen events from EventDispatcher into
 * IPassportListener callbacks. startLogin stores the caller's listener, subscribes to three event
 * types and opens LoginActivity. onEvent matches each event type to its listener, and most
 * branches unsubscribe after firing once. The last login type is read from the preferences
 * LoginActivity writes.
 */
package com.login.component;

import android.content.Context;
import android.content.Intent;

import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.toolkit.utils.SPUtils;

public class LoginManager implements EventListener {

    /**
     * volatile is needed for double-checked locking, so another thread never sees a partly built
     * instance.
     */
    private static volatile LoginManager INSTANCE;

    private IPassportListener.EventDataListener eventDataListener;
    private IPassportListener.LoginListener loginListener;
    private IPassportListener.RevisePhoneNumListener revisePhoneNumListener;
    private IPassportListener.RefreshUserInfoListener refreshUserInfoListener;
    private IPassportListener.LoginLoseListener loginLoseListener;
    private IPassportListener.LogOutListener logOutListener;

    /**
     * Locks only on first creation; later calls return the existing instance without
     * synchronizing.
     */
    public static LoginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Does nothing without eventDataListener. Stored type 0 calls onSmsLogin and 1 calls
     * onPasswordLogin; 2 or the default -1 produce no callback.
     */
    private void notifyLoginType() {
        if (eventDataListener == null) {
            return;
        }

        int type = SPUtils.getInstance("passport_sp_common_config").getInt("login_type", -1);
        if (type == 0) {
            eventDataListener.onSmsLogin();
        } else if (type == 1) {
            eventDataListener.onPasswordLogin();
        }
    }

    /**
     * The way the user last signed in, as LoginActivity saved it ("0" SMS, "1" password, "2"
     * WeChat, "-1" none).
     */
    public String getLoginType() {
        return String.valueOf(SPUtils.getInstance("passport_sp_common_config").getInt("login_type", -1));
    }

    /**
     * Reads a different preferences file from the login type and returns "" when no product line
     * is stored.
     */
    public String getProductLine() {
        return SPUtils.getInstance("zgxt_sp_common_config").getString("product_line", "");
    }


    /**
     * Each call replaces the previous login listener. The caller's context starts the activity.
     */
    public void startLogin(Context context, IPassportListener.LoginListener loginListener) {
        this.loginListener = loginListener;
        EventDispatcher.getInstance().subscribe(1118481, this);
        EventDispatcher.getInstance().subscribe(1118489, this);
        EventDispatcher.getInstance().subscribe(1118496, this);
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onEvent(Event event) {
        // The login type is reported before onLoginSuccess. The subscription is dropped only when
        // a login listener exists; without one it stays active.
        if (event.getType() == 1118481) {
            SPUtils.getInstance("user_info").getString("tel", "");
            notifyLoginType();
            if (loginListener != null) {
                loginListener.onLoginSuccess();
                EventDispatcher.getInstance().unsubscribe(1118481, this);
            }
        } else if (event.getType() == 1118482) {
            if (logOutListener != null) {
                String data = (String) event.getData();
                logOutListener.onLogOutSuccess();
                EventDispatcher.getInstance().unsubscribe(1118482, this);
            }
        } else if (event.getType() == 1118483) {
            if (revisePhoneNumListener != null) {
                revisePhoneNumListener.onRevisePhoneNumSuccess();
                EventDispatcher.getInstance().unsubscribe(1118483, this);
            }
        } else if (event.getType() == 1118485) {
            if (refreshUserInfoListener != null) {
                refreshUserInfoListener.onRefreshUserInfoSuccess();
                EventDispatcher.getInstance().unsubscribe(1118485, this);
            }
        } else if (event.getType() == 1118487) {
            if (loginLoseListener != null) {
                loginLoseListener.onLoginLose();
                EventDispatcher.getInstance().unsubscribe(1118487, this);
            }
        } else if (event.getType() == 1118489) {
            if (eventDataListener != null) {
                eventDataListener.onPasswordReset();
            }
            // Unsubscribes whether or not a listener is set, so this event is delivered at most
            // once per startLogin.
            EventDispatcher.getInstance().unsubscribe(1118489, this);
        } else if (event.getType() == 1118496) {
            if (eventDataListener != null) {
                eventDataListener.onPasswordSet();
            }
            // Unsubscribes whether or not a listener is set, so this event is delivered at most
            // once per startLogin.
            EventDispatcher.getInstance().unsubscribe(1118496, this);
        }


    }
}
