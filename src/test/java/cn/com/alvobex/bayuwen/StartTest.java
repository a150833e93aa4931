package cn.com.alvobex.bayuwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.base.componentimpl.ActivityLifeCycleImpl;
import cn.com.alvobex.bayuwen.splash.data.model.AdConfigEntity;
import component.interfaces.ComponentManager;
import component.route.TestRouterActionServiceImpl;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import service.inter.ServiceLocator;
import testsupport.StubServer;

/**
 * The program's start: ZwwlDisyApp hands on to DsjyTinkerApp, and once the privacy agreement is
 * accepted InitManager sets the app up and fetches the server config from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationRegistersComponentsBeforeTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZwwlDisyApp);
        assertSame(app, App.getInstance().app);
        assertTrue(ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle") instanceof ActivityLifeCycleImpl);
        assertFalse(SPUtils.getInstance("dsjy_sp_common_config").getBoolean("is_agree_privacy_agreement", false));
    }

    @Test
    public void acceptedAgreementInitializesAndFetchesServerConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);

            // Routes come from ARouter's generated tables.
            assertTrue(ARouter.getInstance().build("/testModule/action").navigation() instanceof TestRouterActionServiceImpl);

            // The config zip arrives on a background thread and is stored from the main thread.
            String splash = "";
            for (int i = 0; i < 200 && splash.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                splash = ServiceLocator.getInstance().getConfigService().getConfig("edu_android_doushen_splash_config_new");
                splash = splash == null ? "" : splash;
                Thread.sleep(25);
            }
            AdConfigEntity ad = JSON.parseObject(splash, AdConfigEntity.class);
            assertTrue(ad.isConfigOpen());
            assertEquals("official", ad.getDetail().get(0).getChannel_id());
            assertTrue(ad.getDetail().get(0).getImg().getImg_1_16().startsWith(server.baseUrl()));

            // The main page's bootstrap stores the course links from the same config.
            AppBootstrap.init();
            assertEquals(server.baseUrl() + "h5/course", SPUtils.getInstance("sp_course_config").getString("course_url"));
            assertEquals(1, SPUtils.getInstance("sp_course_config").getInt("show_master_classes"));
            assertNotNull(SPUtils.getInstance("xpage_config").getLong("config_update_time", 0));
        }
    }
}
