package com.alvobex.xpageconfigservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.InitManager;
import component.toolkit.utils.SPUtils;
import kotlin.Unit;
import testsupport.StubServer;

/**
 * The page config the app fetches at start: the server's files are saved by name, and fetched again
 * only when the server has a newer config than the one saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PageConfigTest {

    private static final String KEY = "edu_android_doushen";

    @Test
    public void configIsSavedAndReplacedOnlyByANewerOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start().pointApp(app);
        try {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            // (the fetch the start makes saves its update time last, after the files)
            for (int i = 0; i < 200 && SPUtils.getInstance("xpage_config").getLong("config_update_time", 0) == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertNotEquals("", XpageConfigManger.INSTANCE.getConfig("edu_base_config"));

            // Nothing newer on the server: the fetch succeeds and the saved values stay.
            XpageConfigManger.INSTANCE.saveConfigValue("edu_base_config", "local");
            assertEquals("success", request());
            assertEquals("local", XpageConfigManger.INSTANCE.getConfig("edu_base_config"));

            // Saved before the server's config (a fresh install): the server's files replace it.
            SPUtils.getInstance("xpage_config").putLong("config_update_time", 0L);
            assertEquals("success", request());
            assertNotEquals("local", XpageConfigManger.INSTANCE.getConfig("edu_base_config"));
        } finally {
            server.close();
        }
        // The server can't be reached: the fetch fails and the saved config stays.
        String saved = XpageConfigManger.INSTANCE.getConfig("edu_base_config");
        assertEquals("failed", request());
        assertEquals(saved, XpageConfigManger.INSTANCE.getConfig("edu_base_config"));
    }

    private static String request() throws InterruptedException {
        final String[] result = new String[1];
        XpageConfigManger.INSTANCE.requestXpageConfig(KEY, () -> {
            result[0] = "success";
            return Unit.INSTANCE;
        }, () -> {
            result[0] = "failed";
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 400 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result[0];
    }
}
