package business.video.replay;

import static business.video.view.LiveRoomTest.await;
import static business.video.view.LiveRoomTest.route;
import static business.video.view.LiveRoomTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import business.video.replay.presentation.view.activity.RePlayActivity;

import com.component.videoplayer.manager.PlayCallBackManager;
import com.component.videoplayer.manager.PlayerManager;
import com.component.videoplayer.manager.PlayQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StubServer;

/**
 * The replay page, opened by its route as the course page does: the lesson's ids reach the page
 * and the pupil is asked for a role before the replay loads. (The replay of a missed lesson,
 * which asks for the reason first, is reached from a web page: WebScreensTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    private RePlayActivity replay;

    @After
    public void tearDown() {
        // The player's listeners outlive the page in this process: the page stops listening.
        if (replay != null) {
            PlayCallBackManager.INSTANCE.removeListener(replay);
        }
        PlayerManager.INSTANCE.release();
    }

    @Test
    public void opensByItsRouteAndAsksForARole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            signInAs("1001");
            Intent intent = route("eduapp://app.example/video/replay?course_id=301&lesson_id=3101&class_id=31"
                    + "&lesson_name=" + Uri.encode("第1讲 读懂人物"));
            replay = Robolectric.buildActivity(RePlayActivity.class, intent).setup().get();
            assertEquals("3101", replay.lessonId);
            assertEquals("301", replay.courseId);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aChosenRoleOpensTheDoorTheReplaysClipsPlayFromTheListAndBackAsksToLeave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            signInAs("1001");
            Intent intent = route("eduapp://app.example/video/replay?course_id=301&lesson_id=3101&class_id=31");
            replay = Robolectric.buildActivity(RePlayActivity.class, intent).setup().get();
            business.video.view.LiveRoomInteractionTest.pickRole();
            // The door opens, the replay loads and its two clips are queued from the first.
            await(() -> PlayQueue.INSTANCE.getList() != null && PlayQueue.INSTANCE.getList().size() == 2);
            assertEquals("lesson3101-part1", PlayQueue.INSTANCE.getVideoAt(0).getTitle());
            replay.findViewById(com.alvobex.videoliveui.R.id.bottom_replay_list_tv).performClick();
            android.app.Dialog list = ShadowDialog.getLatestDialog();
            assertTrue(list.isShowing());
            androidx.recyclerview.widget.RecyclerView clips = list.findViewById(business.video.R.id.replayRecyclerView);
            assertEquals(2, clips.getAdapter().getItemCount());

            // Back asks whether to leave the class.
            replay.onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(business.video.R.id.exit_class_room_confirm).isShown());
        }
    }

    @Test
    public void theBarShowsPositionAndLengthAsClockTime() {
        com.alvobex.videoliveui.control.operation.ReplayBottomView bar =
                new com.alvobex.videoliveui.control.operation.ReplayBottomView(RuntimeEnvironment.getApplication());
        android.widget.TextView text = bar.findViewById(com.alvobex.videoliveui.R.id.bottom_replay_position_tv);
        bar.setProgress(65000, 3725000);
        assertEquals("01:05 / 01:02:05", text.getText().toString());
        // A clip of no known length leaves the text as it was.
        bar.setProgress(1000, 0);
        assertEquals("01:05 / 01:02:05", text.getText().toString());
    }
}
