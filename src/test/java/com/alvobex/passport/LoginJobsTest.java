package com.alvobex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.com.alvobex.bayuwen.InitManager;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private Application app;
    private StubServer server;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
        InitManager.INSTANCE.initialize(app);
    }

    @After
    public void stop() {
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logInByPhoneAndPassword() throws Exception {
        service.passport.PassportManager.getInstance().setLoginCallback(true, 1);
        Activity login = next();
        login.findViewById(com.alvobex.passport.R.id.tv_login_type).performClick();
        ((EditText) login.findViewById(com.alvobex.passport.R.id.et_num_input)).setText("13800000001");
        ((EditText) login.findViewById(com.alvobex.passport.R.id.et_identify)).setText("abc12345");
        login.findViewById(com.alvobex.passport.R.id.tv_login_common).performClick();
        await(() -> service.passport.PassportManager.getInstance().isLogin());
        assertTrue(service.passport.PassportManager.getInstance().isLogin());
        assertEquals("13800000001", service.passport.PassportManager.getInstance().getUserName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
