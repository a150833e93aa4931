/*
 * Signs a student in, opens the live room through its route URL, builds LiveActivity from the
 * intent that the route started, and checks the room and lesson ids, the title and a showing
 * dialog. signInAs initializes InitManager, stores a session token in the user_info preferences
 * and saves a student holder with the given id. await and route both poll the main looper, because
 * navigation and loading finish on later looper turns rather than inside the calling line.
 */
package business.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import business.video.R;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.passportservicecontainer.data.model.StudentMsgDetailEntity;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.alvobex.bayuwen.InitManager;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;

/**
 * The live room, entered by its route as a course page does.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * The token must be stored and the student saved before the route is followed, so that the
     * room opens for a signed-in student.
     */
    public static void signInAs(String studentId) {
        InitManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        SPUtils.getInstance("user_info").put("token", "test-session");
        StudentMsgHolderEntity holder = new StudentMsgHolderEntity();
        StudentMsgDetailEntity student = new StudentMsgDetailEntity();
        student.setId(studentId);
        student.setName("小明");
        holder.setStudent(student);
        StudentInfoManager.getInstance().saveStudentMsg(holder);
    }

    /**
     * Each try advances the main looper's clock by 10 ms and runs the tasks that are due, then
     * checks the condition. Between tries it sleeps 20 ms of real time so work on other threads
     * can finish. After 400 failed tries (at least 8 s of real sleep) it throws an AssertionError
     * instead of returning.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    public static Intent route(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // navigation(app) only queues the start, so the started intent has to be fetched by
        // polling.
        ARouter.getInstance().build(Uri.parse(url)).navigation(app);
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the first non-null result
        // is kept in the one-element array. A local variable cannot be assigned inside the lambda.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void entersTheRoomByItsRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources closes the server when the test ends, even after a failed assertion.
        try (StubServer server = StubServer.start().pointApp(app)) {
            signInAs("1001");
            // Uri.encode escapes the spaces and non-ASCII characters in the lesson and class
            // names, so they survive as single query values.
            Intent intent = route("eduapp://app.example/video/rtc?room_id=room-3101&lesson_id=3101&class_id=31"
                    + "&course_id=301&lesson_name=" + Uri.encode("第1讲 读懂人物") + "&class_name=" + Uri.encode("阅读一班"));
            LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
            // room_id arrives as a string, while lesson_id is compared as the long 3101L, so the
            // activity has to parse it as a number.
            assertEquals("room-3101", live.roomId);
            assertEquals(3101L, live.lessonId);
            // The room's top bar shows the lesson, and the pupil is asked for a role first.
            TextView title = live.findViewById(R.id.top_center_title);
            assertEquals("第1讲 读懂人物", title.getText().toString());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
