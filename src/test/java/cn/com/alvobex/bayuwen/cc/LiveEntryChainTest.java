/*
 * Walks the CC live entry from PilotActivity through its login screen twice, once for the replay
 * button and once for the live button. HomeScreens starts the app and opens activities, and
 * openNext builds the activity that the previous click started. The login rows are LoginLineLayout
 * fields filled through type. The replay path checks that the started Intent targets
 * ReplayActivity and that DWLiveReplay now holds the typed record id. The live path checks that
 * PcLivePlayActivity shows its not-started state.
 */
package cn.com.alvobex.bayuwen.cc;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.activity.LoginActivity;
import cn.com.alvobex.bayuwen.cc.activity.PcLivePlayActivity;
import cn.com.alvobex.bayuwen.cc.activity.PilotActivity;
import cn.com.alvobex.bayuwen.cc.view.LoginLineLayout;
import cn.com.alvobex.old.activity.HomeScreens;
import cn.com.alvobex.old.cc.activity.ReplayActivity;
import testsupport.StubServer;

/**
 * The live entry, from its pilot: watching a replay logs into the typed room and record and opens
 * the replay, watching a live logs into the typed room and opens the live screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEntryChainTest {

    /**
     * Idles the main looper after each test so that work the screens posted runs before the next
     * test.
     */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pilotLoginOpensTheReplayAndTheLive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            PilotActivity pilot = HomeScreens.open(PilotActivity.class, new Intent(app, PilotActivity.class));

            pilot.findViewById(R.id.btn_start_replay).performClick();
            LoginActivity login = HomeScreens.openNext(app, LoginActivity.class);
            // Runs work posted during the login screen's start before its title, which tells
            // replay from live, is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("观看回放", HomeScreens.text(login.getWindow().getDecorView(), R.id.tv_nav_title));
            type(login, R.id.lll_login_replay_uid, "u-77");
            type(login, R.id.lll_login_replay_roomid, "cc-room-4101");
            type(login, R.id.lll_login_replay_recordid, "cc-record-4101");
            type(login, R.id.lll_login_replay_name, "小明");
            login.findViewById(R.id.btn_login_replay).performClick();
            // The replay start is awaited instead of taken by openNext, because the record id in
            // DWLiveReplay is checked before the replay screen is built.
            Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(ReplayActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("cc-record-4101", DWLiveReplay.getInstance().getReplayLiveInfo().getRecordId());
            ReplayActivity replay = HomeScreens.open(ReplayActivity.class, next[0]);
            // The typed room's template has a document.
            assertEquals(View.VISIBLE, replay.findViewById(R.id.live_portrait_info_document).getVisibility());
            // Finished before the pilot's live button is pressed for the second half.
            replay.finish();

            pilot.findViewById(R.id.btn_start_live).performClick();
            login = HomeScreens.openNext(app, LoginActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("观看直播", HomeScreens.text(login.getWindow().getDecorView(), R.id.tv_nav_title));
            type(login, R.id.lll_login_live_uid, "u-77");
            type(login, R.id.lll_login_live_roomid, "cc-room-4102");
            login.findViewById(R.id.btn_login_live).performClick();
            PcLivePlayActivity live = HomeScreens.openNext(app, PcLivePlayActivity.class);
            // The typed room has not started, so the live screen shows its prepare text.
            assertEquals("直播未开始", HomeScreens.text(live.getWindow().getDecorView(), R.id.tv_pc_portrait_prepare));
        }
    }

    /**
     * Each login row is a LoginLineLayout, filled through its own setText.
     */
    private static void type(LoginActivity login, int row, String text) {
        ((LoginLineLayout) login.findViewById(row)).setText(text);
    }
}
