/*
 * Drives ARouter navigation to the common web page with check_login set, and checks where the
 * login check sends the user. Each test gets a booted app and stub server from
 * PassportScreens.startApp before it runs, and closes that server afterwards. The first test
 * routes as a guest, fills in the login form on the LoginActivity that opens, and waits until
 * PassportManager reports a login. It then drains started activities until the web page appears.
 * The second test logs in the same way, routes again, and asserts that no login screen starts
 * before the web page.
 */
package cn.com.alvobex.bayuwen.base.route;

import static com.alvobex.passport.PassportScreens.await;
import static com.alvobex.passport.PassportScreens.next;
import static com.alvobex.passport.PassportScreens.press;
import static com.alvobex.passport.PassportScreens.tap;
import static com.alvobex.passport.PassportScreens.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportScreens;
import com.alvobex.passport.R;
import com.alvobex.passport.ShadowNullTextToast;
import com.alvobex.passport.presentation.view.activity.LoginActivity;
import com.alvobex.passport.presentation.view.activity.WebViewCommonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import service.passport.PassportManager;
import testsupport.StubServer;

/** A page that asks for a login (check_login=1): a guest is sent to login, then to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class LoginInterceptorTest {

    /**
     * Held from setUp to tearDown, so the server each test starts is the one closed after it.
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

    /** The class names of the activities started from now until one of the given class. */
    private static String startedUntil(Class<?> type) throws InterruptedException {
        StringBuilder started = new StringBuilder();
        // Polls at most 300 times. Each empty poll idles the main looper and sleeps 15 ms, so the
        // wait is bounded. If the target never starts, the names collected so far are returned.
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                // Idling lets main-thread work posted by the navigation run, so its activity start
                // gets recorded.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(15);
                continue;
            }
            // Every name is followed by a space, so a run ending at the target ends with its class
            // name and a space, which the tests match with endsWith.
            started.append(intent.getComponent().getClassName()).append(' ');
            if (intent.getComponent().getClassName().equals(type.getName())) {
                break;
            }
        }
        return started.toString();
    }

    @Test
    public void guestIsSentToLoginAndThenToThePage() throws Exception {
        // Here the flag travels in the URI's query. The second test passes it as a string extra
        // instead, and both must trigger the login check.
        ARouter.getInstance().build(Uri.parse("eduapp://app.example/web/common?check_login=1")).navigation();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);

        // Switches the login type before the number and code are typed and the common login button
        // is pressed.
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_num_input, "13800000001");
        type(login, R.id.et_identify, "abc12345");
        press(login, R.id.tv_login_common);
        // Login finishes asynchronously against the stub server, so the test waits on
        // PassportManager before it looks for the page.
        await(() -> PassportManager.getInstance().isLogin());

        // then the page that was asked for (above the main page)
        String started = startedUntil(WebViewCommonActivity.class);
        // startedUntil stops at the page, so endsWith fails only if the page never started within
        // the polling window. The message lists what did start.
        assertTrue(started, started.endsWith(WebViewCommonActivity.class.getName() + " "));
    }

    @Test
    public void aLoggedInUserGoesStraightToThePage() throws Exception {
        // This first navigation logs in and drains the started activities up to the page, so the
        // list for the second navigation starts empty.
        ARouter.getInstance().build("/web/common").withString("check_login", "1").navigation();
        Activity login = next();
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_num_input, "13800000001");
        type(login, R.id.et_identify, "abc12345");
        press(login, R.id.tv_login_common);
        await(() -> PassportManager.getInstance().isLogin());
        startedUntil(WebViewCommonActivity.class);

        // Same route again, now signed in: the page must be reached with no LoginActivity among
        // the started names.
        ARouter.getInstance().build("/web/common").withString("check_login", "1").navigation();
        String started = startedUntil(WebViewCommonActivity.class);
        assertFalse(started, started.contains(LoginActivity.class.getName()));
        assertTrue(started, started.endsWith(WebViewCommonActivity.class.getName() + " "));
    }
}
