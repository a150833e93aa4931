package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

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
 * A course's homework list, opened from the evaluation centre's classroom homework item: the
 * course, its teacher and each lesson's state (marked with a score, waiting, not handed in).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkListTest {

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
    public void classroomHomeworkListsTheLessonsByState() throws Exception {
        ClassInformationActivity info = open(ClassInformationActivity.class,
                new Intent(app, ClassInformationActivity.class).putExtra("type", 1).putExtra("kid", "2101"));
        row(info.findViewById(R.id.ciRecyclerView), 0).performClick();
        WorkListActivity works = HomeScreens.openNext(app, WorkListActivity.class);
        RecyclerView lessons = works.findViewById(R.id.recyclerView);
        await(() -> lessons.getAdapter().getItemCount() == 3);

        View root = works.getWindow().getDecorView();
        assertEquals("春季阅读提高班", text(root, R.id.course_name));
        assertEquals("海淀校区", text(root, R.id.school_name));
        assertEquals(1, ((LinearLayout) works.findViewById(R.id.teacher_name)).getChildCount());
        assertEquals("95", text(row(lessons, 0), R.id.submit_tv));
        assertEquals("待批阅", text(row(lessons, 1), R.id.submit_tv));
        assertEquals("上传作业", text(row(lessons, 2), R.id.submit_tv));
    }
}
