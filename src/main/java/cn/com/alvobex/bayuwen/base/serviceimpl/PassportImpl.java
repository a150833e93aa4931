/*
 * Forwards IPassport calls to the PassportManager singleton. Several getters read a differently
 * named manager value: getName and getUserName return getUserIcon, getToken returns
 * getAuthorization, getUserIcon returns getToken and getUserJsonToString returns getUid, while
 * getUid returns null.
 */
package cn.com.alvobex.bayuwen.base.serviceimpl;

import service.interfaces.IPassport;
import service.passport.PassportManager;

public class PassportImpl implements IPassport {


    private static final String TAG = "PassportImpl";

    @Override
    public String getName() {
        return PassportManager.getInstance().getUserIcon();

    }

    @Override
    public String getToken() {
        return PassportManager.getInstance().getAuthorization();
    }

    @Override
    public String getUserIcon() {
        return PassportManager.getInstance().getToken();

    }

    @Override
    public String getUserJsonToString() {
        return PassportManager.getInstance().getUid();

    }

    @Override
    public String getUserName() {
        return PassportManager.getInstance().getUserIcon();

    }

    @Override
    public String getUserUid() {
        return PassportManager.getInstance().getUserUid();
    }

    @Override
    public void gotoLoginPage(boolean isChangeIdentity, int fromType) {
        // Only passes both values to setLoginCallback; no page is started in this method.
        PassportManager.getInstance().setLoginCallback(isChangeIdentity, fromType);


    }

    @Override
    public boolean isLogin() {
        return PassportManager.getInstance().isLogin();
    }

    @Override
    public void loginLose() {
        PassportManager.getInstance().logOut();
    }

    @Override
    public String getUid() {
        return null;
    }
}
