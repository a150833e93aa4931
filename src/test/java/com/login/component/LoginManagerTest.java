/*
 * Drives the login flow under Robolectric. A plain activity asks LoginManager to start a login
 * with a callback. The test fills the account and code fields on the LoginActivity that follows
 * and presses the login button twice, tapping tv_resume in between. It checks the agreement view,
 * the PassportManager login state and the callback flag at each stage. A StubServer is started
 * before each test and closed after it.
 */
package com.login.component;

import static com.alvobex.passport.PassportScreens.await;
import static com.alvobex.passport.PassportScreens.next;
import static com.alvobex.passport.PassportScreens.press;
import static com.alvobex.passport.PassportScreens.tap;
import static com.alvobex.passport.PassportScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alvobex.passport.PassportScreens;
import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import service.passport.PassportManager;
import testsupport.StubServer;

/** The login page the "mine" tab opens (/mlogin/pages): the terms must be accepted first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class LoginManagerTest {

    /**
     * Set by start() before each test and closed by stop() after it, so every test gets its own
     * server.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = PassportScreens.startApp();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void logInAfterAcceptingTheTerms() throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals but
        // still needs to record that the login callback ran.
        boolean[] told = {false};
        // a page of the app asks for the login (the "mine" tab does)
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager.getInstance().startLogin(page, () -> told[0] = true);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_num_input, "parent01");
        type(login, R.id.et_identify, "abc12345");
        press(login, R.id.tv_login_common);
        // not yet accepted: the terms are shown and nothing is sent
        assertEquals(View.VISIBLE, login.findViewById(R.id.mViewAgreement).getVisibility());
        tap(login, R.id.tv_resume);
        assertEquals(View.GONE, login.findViewById(R.id.mViewAgreement).getVisibility());
        // Checked before the second press, so a login that slipped through on the first press
        // fails the test here.
        assertFalse(PassportManager.getInstance().isLogin());
        press(login, R.id.tv_login_common);
        // await polls the flag. The assertTrue after it fails the test if await returns while the
        // flag is still false.
        await(() -> told[0]);
        assertTrue(told[0]);
        assertTrue(PassportManager.getInstance().isLogin());
    }
}
