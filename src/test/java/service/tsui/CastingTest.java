/*
 * Drives the app's TV casting service end to end: it sets up the app against the test server,
 * opens the main page by its route, and registers a listener on that page. It then browses for
 * devices with a video, connects to a TV and stops casting from the exit dialog. The listener
 * writes into the two single-slot arrays, and the asserts read them back. The order matters,
 * because the listener has to be registered before connect and before the exit dialog, or neither
 * callback is seen.
 */
package service.tsui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.alvobex.bayuwen.InitManager;
import cn.com.alvobex.bayuwen.main.presentation.view.activity.MainActivity;
import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.SPUtils;
import service.inter.IThrowScreenService;
import service.inter.ServiceLocator;
import service.tsui.view.R;
import service.tsui.view.ThrowScreenViewManager;
import service.tsui.view.listener.OnThrowScreenListener;
import testsupport.StubServer;

/**
 * Casting a video to a TV (the casting engine is a stand-in): the device list opens on a browse,
 * a connected TV plays the video, and the exit dialog stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class CastingTest {

    /**
     * Each slot holds the entity last passed to the start callback and stays null until that
     * callback runs; the field below does the same for the exit callback.
     */
    private final ThrowScreenEntity[] started = new ThrowScreenEntity[1];
    private final ThrowScreenEntity[] exited = new ThrowScreenEntity[1];

    /**
     * Records only the start and exit callbacks; complete and progress are ignored because no
     * assert depends on them.
     */
    private final OnThrowScreenListener listener = new OnThrowScreenListener() {
        @Override
        public void onStartThrowScreen(ThrowScreenEntity bean, ThrowScreenSearchDetailBean entity) {
            started[0] = bean;
        }

        @Override
        public void onThrowScreenComplete(ThrowScreenEntity bean) {
        }

        @Override
        public void onThrowScreenExit(ThrowScreenEntity bean) {
            exited[0] = bean;
        }

        @Override
        public void onThrowScreenProgress(ThrowScreenEntity bean) {
        }
    };

    @Test
    public void aVideoIsCastToTheChosenTvAndStoppedFromTheExitDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            // The server is pointed at before this flag and before initialize, so the app reads
            // the server address from the first step.
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            // Casting starts from a page of the app: the main page, opened by its route.
            ARouter.getInstance().build("/root/page").navigation(app);
            // Navigating from the application context only records the intent here; the page is
            // built from that recorded intent and taken through create, start and resume by
            // setup().
            Intent intent = shadowOf(app).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            ThrowScreenViewManager.getInstance().init();
            // Ties the listener to the page activity; this has to happen before connect below, or
            // the start callback goes unrecorded.
            ThrowScreenViewManager.getInstance().addOnThrowScreenListener(page, listener);
            IThrowScreenService casting = ServiceLocator.getInstance().getThrowScreenService();

            ThrowScreenEntity video = new ThrowScreenEntity();
            video.setUrl(server.baseUrl() + "video/replay.m3u8");
            video.setLive(true);
            // The test requires that a browse leaves a showing dialog as the latest created one.
            casting.startBrowse(2, video);
            Dialog devices = ShadowDialog.getLatestDialog();
            assertTrue(devices.isShowing());

            ThrowScreenSearchDetailBean tv = new ThrowScreenSearchDetailBean();
            tv.setName("客厅电视");
            tv.setIp("192.0.2.10");
            // No looper idle comes between connect and the asserts, so the start callback has to
            // run inside connect and receive the very video object built above.
            casting.connect(tv);
            assertSame(video, started[0]);
            assertTrue(casting.isPlaying());

            ThrowScreenViewManager.getInstance().showThrowScreenExitDialog();
            Dialog exit = ShadowDialog.getLatestDialog();
            exit.findViewById(R.id.tv_confirm).performClick();
            // The effects of the confirm click are only checked after the main looper's queue has
            // run, so the exit callback may arrive from a posted task.
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(video, exited[0]);
            assertFalse(casting.isPlaying());

        }
    }
}
