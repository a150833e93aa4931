package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.HomeScreens;
import cn.com.alvobex.old.activity.WorkListActivity;
import testsupport.StubServer;

/**
 * A marked lesson's homework, opened from its row of the homework list: the text handed in, its
 * picture and the teacher's comment.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailsTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        HomeScreens.signIn("S20230001");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsTheHandedInHomeworkAndTheComment() throws Exception {
        WorkListActivity works = open(WorkListActivity.class, new Intent(app, WorkListActivity.class).putExtra("kid", "2101"));
        RecyclerView lessons = works.findViewById(R.id.recyclerView);
        await(() -> lessons.getAdapter().getItemCount() == 3);
        row(lessons, 0).performClick();

        WorkDetailsActivity details = HomeScreens.openNext(app, WorkDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        assertEquals("第1讲 寓言故事", text(root, R.id.title_name));
        assertEquals("读了《守株待兔》，写了读后感。", text(root, R.id.text_work));
        assertEquals("读后感写得很完整，继续保持。", text(root, R.id.teacher_eval));
        assertEquals(1, details.homework.getAdapter().getItemCount());
    }
}
