package zwwl.component.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import cn.com.alvobex.bayuwen.InitManager;
import cn.com.alvobex.bayuwen.base.route.RouteCenter;
import cn.com.alvobex.bayuwen.main.presentation.view.activity.UniTransitionActivity;
import component.toolkit.utils.SPUtils;
import io.dcloud.feature.sdk.DCUniMPSDK;
import testsupport.StubServer;
import zwwl.component.uni.splash.UniSplashHelper;

/**
 * A mini program opened by its link: the route hands its appid, path and params to the Kotlin
 * transition page, which downloads the program's package from the server, releases it to the
 * runtime (a stand-in) and starts it there.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramTest {

    private static final String APP_ID = "__UNI__A1B2C3";

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void appLinkDownloadsReleasesAndStartsTheMiniProgram() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            String config = null;
            for (int i = 0; i < 200 && config == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                config = SPUtils.getInstance("xpage_config").getString("edu_doushen_uni_update_config", null);
                Thread.sleep(25);
            }
            assertNotNull(config);
            assertTrue(UniSplashHelper.INSTANCE.checkUpdate(APP_ID, config).getNeedUpdate());

            // The link's path and params are Base64, as the transition page decodes them.
            RouteCenter.route(app, "eduapp://app.example/view/uni/miniprogram?appid=" + APP_ID
                    + "&path=" + base64("pages/lesson/index") + "&params=" + base64("{\"lesson\":\"3\"}"));
            // The route passes ARouter's interceptors on a worker thread before the page starts.
            Intent intent = null;
            for (int i = 0; i < 200 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(25);
            }
            assertEquals(UniTransitionActivity.class.getName(), intent.getComponent().getClassName());
            UniTransitionActivity page = Robolectric.buildActivity(UniTransitionActivity.class, intent).setup().get();

            JSONObject version = null;
            for (int i = 0; i < 200 && version == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                version = DCUniMPSDK.getInstance().getAppVersionInfo(APP_ID);
                Thread.sleep(25);
            }
            assertNotNull(version);
            assertEquals("2", version.getString("code"));
            // The released version is the configured one: no further update is needed.
            assertFalse(UniSplashHelper.INSTANCE.checkUpdate(APP_ID, config).getNeedUpdate());
            // Released, the program is started in the runtime (initialized by the program's init).
            assertEquals(APP_ID, DCUniMPSDK.getInstance().getStartedAppId());
            assertEquals("pages/lesson/index", DCUniMPSDK.getInstance().getStartedPath());
            assertEquals("3", DCUniMPSDK.getInstance().getStartedArguments().getString("lesson"));
            // The page closes 200 ms after the package is released.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(page.isFinishing());
        }
    }
}
