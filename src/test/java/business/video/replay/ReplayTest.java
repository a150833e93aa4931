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
 * and the pupil is asked for a role before the replay loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    private RePlayActivity replay;

    @After
    public void tearDown() {
        // The player's listeners outlive the page in this process: the page stops listening.
        PlayCallBackManager.INSTANCE.removeListener(replay);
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
}
