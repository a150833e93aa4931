package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.old.R;
import testsupport.StubServer;

/**
 * Messages, reminders, course comments and the lecture search of the old version. Nothing in the
 * program starts these screens (their hosts are the old main screen's tabs, a twin of the start's
 * main screen), so they are opened by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        signIn("S20230001");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void systemMessagesListAndOpenTheirDetail() throws Exception {
        SysMessageActivity messages = open(SysMessageActivity.class, new Intent(app, SysMessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.recyclerview_id);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("系统升级通知", text(row(list, 0), R.id.item_title));
        row(list, 0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        MessageDetailActivity detail = open(MessageDetailActivity.class, next);
        assertEquals("本周六晚 22:00 至 24:00 系统升级，期间暂停服务。", text(detail.getWindow().getDecorView(), R.id.tv_content_id));
    }

    @Test
    public void learningRemindersAreMarkedReadAndOpenTheirCourse() throws Exception {
        Intent intent = new Intent(app, LearningReminderActivity.class).putExtra("type", "1").putExtra("status", "0");
        LearningReminderActivity reminders = open(LearningReminderActivity.class, intent);
        RecyclerView list = reminders.findViewById(R.id.lr_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        assertEquals("", text(row(list, 0), R.id.item_lr_subtitle_tv));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceClassDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("kid"));
    }

    @Test
    public void aCommentIsSentAndAnEmptyOneIsRefused() throws Exception {
        CourseCommentActivity comment = open(CourseCommentActivity.class,
                new Intent(app, CourseCommentActivity.class).putExtra("kid", "1001"));
        comment.findViewById(R.id.right_title).performClick();
        assertEquals(false, comment.isFinishing());
        ((EditText) comment.findViewById(R.id.course_comment_ev)).setText("老师讲得很好");
        comment.findViewById(R.id.right_title).performClick();
        await(comment::isFinishing);
    }

    @Test
    public void searchFindsTheStudentsLectures() throws Exception {
        TraceSearchActivity search = open(TraceSearchActivity.class, new Intent(app, TraceSearchActivity.class));
        EditText input = search.findViewById(R.id.search_view);
        input.setText("童话");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("第三讲 童话故事", text(row(list, 0), R.id.item_trace_lesson_title));
    }
}
