/*
 * Exposes the login state through the IPassport interface by forwarding each call to
 * PassportManager.getInstance(); the class keeps no state of its own.
 */
package com.alvobex.passport.base.businessimpl;

import com.alvobex.passport.PassportManager;

import pass.business.interfaces.IPassport;

public class PassportImpl implements IPassport{

    @Override
    public boolean isLogin() {
        return PassportManager.getInstance().isLoggedIn();
    }

    @Override
    public void loginOut() {
        PassportManager.getInstance().logout(null);
    }

    @Override
    public void presenterClear() {
        PassportManager.getInstance().cancelLogout();
    }
}
