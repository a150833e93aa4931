package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.HomeScreens;
import testsupport.StubServer;

/**
 * Changing a course's lectures (the change-course screen, opened with the course's kid as the
 * screen reads it): the single-change tab lists the lectures not yet given and the changes left,
 * and its next step hands the picked lectures to the transfer-class choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeCourseTest {

    @Test
    public void pickedLecturesGoOnToTheTransferClassChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            HomeScreens.signIn("S20230001");
            ChangeCourseActivity screen = HomeScreens.open(ChangeCourseActivity.class,
                    new Intent(app, ChangeCourseActivity.class).putExtra("kid", "1001"));

            View root = screen.getWindow().getDecorView();
            RecyclerView lectures = screen.findViewById(R.id.cc_single_recyclerView);
            await(() -> lectures.getAdapter().getItemCount() == 2);
            assertEquals("3", text(root, R.id.cc_single_residual_times));
            assertEquals("第三讲 童话故事", text(row(lectures, 0), R.id.item_cc_single_name));
            assertEquals("2026-03-15 周日 09:00-11:00", text(row(lectures, 0), R.id.item_cc_single_time));

            row(lectures, 0).performClick();
            assertEquals("1", text(root, R.id.cc_single_selected_number));
            screen.findViewById(R.id.cc_single_next).performClick();

            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(ChooseTransferClassActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1001", next.getStringExtra("kid"));
            assertEquals("1103", next.getStringExtra("source_id"));
            assertEquals(0, next.getIntExtra("type", -1));
        }
    }
}
