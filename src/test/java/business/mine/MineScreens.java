package business.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportScreens;
import com.alvobex.passport.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import service.passport.PassportManager;
import testsupport.StubServer;

/**
 * The mine tests' steps: the program started against the server stand-in and signed in as the
 * stand-in's parent01 through the program's login page, screens opened by their routes, and the
 * toast a screen showed last.
 */
public final class MineScreens {

    private MineScreens() {
    }

    public static StubServer startSignedIn() throws Exception {
        StubServer server = PassportScreens.startApp();
        PassportManager.getInstance().setLoginCallback(false, 0);
        Activity login = PassportScreens.next();
        PassportScreens.tap(login, R.id.tv_login_type);
        PassportScreens.type(login, R.id.et_num_input, "parent01");
        PassportScreens.type(login, R.id.et_identify, "abc12345");
        PassportScreens.press(login, R.id.tv_login_common);
        await(() -> PassportManager.getInstance().isLogin());
        if (!PassportManager.getInstance().isLogin()) {
            throw new AssertionError("not signed in");
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return server;
    }

    /** Opens a route as the program does and returns the screen it started. */
    public static <T extends Activity> T open(String route) throws Exception {
        ARouter.getInstance().build(route).navigation();
        return PassportScreens.next();
    }

    /** The screen an intent or a route started last, created and shown. */
    public static <T extends Activity> T next() throws Exception {
        return PassportScreens.next();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        PassportScreens.await(done);
    }

    /** Like await, letting the app's clock run on (animations) while waiting. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(15);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the toast shown last (the app's toasts show their text in a custom view). */
    public static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest.getView() instanceof TextView) {
            return ((TextView) latest.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
