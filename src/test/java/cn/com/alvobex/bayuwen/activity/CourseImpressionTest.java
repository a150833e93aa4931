/*
 * Robolectric test that signs in S20230001 against a stub server and opens the impression screen
 * for course 1001. From there it walks to the evaluation screen and back through one kept
 * ActivityController. The test first checks the two seeded impressions. It then rates two teachers
 * and submits a message, and waits for the success toast. Pausing and resuming the same impression
 * activity makes its list show three rows, with the student's row at position 0.
 */
package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import business.mine.MineScreens;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.HomeScreens;
import testsupport.StubServer;

/**
 * A course's impressions, and the student's own impression given on the evaluation screen that the
 * list's right title opens: the text and the teachers' scores are sent, and the list shows the new
 * impression first when the student comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class CourseImpressionTest {

    /**
     * Shared by setUp and the test, both to build intents and to aim the stub server at the app.
     */
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started and pointed at this application before the home screens start and
        // the sign-in.
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        // This student number is the one the new impression's row must show at the end.
        HomeScreens.signIn("S20230001");
    }

    @After
    public void tearDown() {
        // ButterKnife's click debounce is static and opens again by a post: let it run for later tests.
        shadowOf(Looper.getMainLooper()).idle();
        // Closed after each test, so the next test's setUp starts a fresh server.
        server.close();
    }

    @Test
    public void anImpressionGivenOnTheEvaluationScreenJoinsTheList() throws Exception {
        // The "kid" extra picks course 1001, whose seed has two impressions.
        Intent intent = new Intent(app, CourseImpressionActivity.class).putExtra("kid", "1001");
        // setup() runs create, start and resume. The controller is kept so this same activity can
        // be paused and resumed later.
        ActivityController<CourseImpressionActivity> controller = Robolectric.buildActivity(CourseImpressionActivity.class, intent).setup();
        CourseImpressionActivity impressions = controller.get();
        RecyclerView list = impressions.findViewById(R.id.ciRecyclerView);
        // The impressions arrive asynchronously, so the main looper is run until both rows are in
        // the adapter.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("王老师讲的古诗很有趣，孩子回家还在背。", text(row(list, 0), R.id.item_ci_content_tv));
        // One child in the teacher layout per teacher named, so the first impression names two.
        assertEquals(2, ((LinearLayout) row(list, 0).findViewById(R.id.item_ci_teacher_layout)).getChildCount());

        // The right title starts the evaluation screen, which openNext then builds from the
        // started intent.
        impressions.findViewById(R.id.right_title).performClick();
        EvaluateActivity evaluate = HomeScreens.openNext(app, EvaluateActivity.class);
        RecyclerView teachers = evaluate.findViewById(R.id.evalute_recy);
        await(() -> teachers.getAdapter().getItemCount() == 2);
        // Row 0 gets the manyi choice and row 1 gets butaimanyi, one score per teacher row.
        row(teachers, 0).findViewById(R.id.manyi).performClick();
        row(teachers, 1).findViewById(R.id.butaimanyi).performClick();
        evaluate.etLeaveMessage.setText("李老师的作文课再慢一点就好了。");
        evaluate.findViewById(R.id.up_evalute_linear).performClick();
        // The toast is the only sign that the submit round trip finished.
        await(() -> "评论成功".equals(MineScreens.toast()));

        // Pause then resume stands in for the student coming back, and makes the list load again.
        controller.pause().resume();
        await(() -> list.getAdapter().getItemCount() == 3);
        // The new impression is expected first, ahead of the two seeded ones.
        View mine = row(list, 0);
        assertEquals("李老师的作文课再慢一点就好了。", text(mine, R.id.item_ci_content_tv));
        assertEquals("S20230001", text(mine, R.id.item_ci_phone_tv));
        LinearLayout named = mine.findViewById(R.id.item_ci_teacher_layout);
        // Teacher names appear in the same order as the evaluation rows.
        assertEquals("王老师", ((TextView) named.getChildAt(0).findViewById(R.id.item_ci_teacher_tv)).getText().toString());
        assertEquals("李老师", ((TextView) named.getChildAt(1).findViewById(R.id.item_ci_teacher_tv)).getText().toString());
    }
}
