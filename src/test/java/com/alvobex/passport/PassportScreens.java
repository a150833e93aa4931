package com.alvobex.passport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import cn.com.alvobex.bayuwen.InitManager;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;

/**
 * The passport tests' steps: the program started against the server stand-in (agreement accepted),
 * the screens the program opens, typing and tapping, and the codes the stand-in "sent".
 */
public final class PassportScreens {

    private PassportScreens() {
    }

    public static StubServer startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start().pointApp(app);
        SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
        InitManager.INSTANCE.initialize(app);
        // ARouter is set up once per test JVM; it must start pages from this test's application
        for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        }
        // The free code requests a day before the captcha page (server config edu_base_config,
        // ignore_image_code_count), as a start with that config sets it.
        PassportManager.getInstance().setXPageTimes(3);
        return server;
    }

    /** Runs the main looper until done holds (answers come back from the network threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the program started last (by route or intent), created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(15);
            }
        }
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the last toast: ToastUtils shows most of them in a view of its own. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a toast with this text was shown: a page left open by an earlier test may add its own after it. */
    public static boolean showed(String text) {
        for (Toast toast : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() instanceof TextView && text.contentEquals(((TextView) toast.getView()).getText())) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static long lastPress;

    /**
     * Taps a button that ignores a tap within a second (by the wall clock) of the last one
     * (ClickThrottle), as a user does.
     */
    public static void press(Activity activity, int id) throws InterruptedException {
        long wait = lastPress + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastPress = System.currentTimeMillis();
        tap(activity, id);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the stand-in last sent to a phone or a mail, once it has been sent. */
    public static String sentCode(StubServer server, String to) throws Exception {
        for (int i = 0; i < 200; i++) {
            try (InputStream in = new URL(server.baseUrl() + "stub/login/sent?to=" + to).openStream()) {
                String code = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("code");
                if (code != null) {
                    return code;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
        throw new AssertionError("no code was sent to " + to);
    }
}
