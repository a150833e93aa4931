/*
 * Drives the change-course screens with the HomeScreens helpers, which start the app, sign in,
 * open a screen and wait on it. Each test but the last opens a StubServer in try-with-resources
 * before it signs in and opens a screen. The main flow opens ChangeCourseActivity with kid 1001,
 * waits for the lecture list and picks a lecture. It then follows the next step's intent into
 * ChooseTransferClassActivity, which the test opens itself from that same intent. The tests read
 * the drop-down menu by its child positions: child 0 holds the filter titles and child 1 holds the
 * open option list.
 */
package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.changecourse.ChangeClassActivity;
import cn.com.alvobex.bayuwen.activity.changecourse.SingleChangeCourseDetailActivity;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.old.activity.HomeScreens;
import com.alvobex.passport.ShadowNullTextToast;
import testsupport.StubServer;

/**
 * Changing a course's lectures (the change-course screen, opened with the course's kid as the
 * screen reads it): the single-change tab lists the lectures not yet given and the changes left,
 * its next step hands the picked lectures to the transfer-class choice, which filters by the course's
 * campuses and class times; the title-bar menu opens the change records. The transfer-class
 * screen (which nothing opens) shows with the course's kid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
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
            // The lectures load after the screen opens, so the rows are read only once the adapter
            // reports both of them.
            await(() -> lectures.getAdapter().getItemCount() == 2);
            assertEquals("3", text(root, R.id.cc_single_residual_times));
            assertEquals("第三讲 童话故事", text(row(lectures, 0), R.id.item_cc_single_name));
            assertEquals("2026-03-15 周日 09:00-11:00", text(row(lectures, 0), R.id.item_cc_single_time));

            // Clicking a row selects it, and the selected count shows 1 straight after the click,
            // without a looper turn.
            row(lectures, 0).performClick();
            assertEquals("1", text(root, R.id.cc_single_selected_number));
            screen.findViewById(R.id.cc_single_next).performClick();

            // The next step only queues an intent; it is read from the application's shadow rather
            // than from a running screen.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(ChooseTransferClassActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1001", next.getStringExtra("kid"));
            assertEquals("1103", next.getStringExtra("source_id"));
            // The default of -1 makes a missing type extra fail, instead of passing as 0.
            assertEquals(0, next.getIntExtra("type", -1));

            // The transfer-class choice filters by the course's campuses and class times.
            ChooseTransferClassActivity choice = HomeScreens.open(ChooseTransferClassActivity.class, next);
            ViewGroup titles = (ViewGroup) ((ViewGroup) choice.findViewById(R.id.dropDownMenu)).getChildAt(0);
            // The two filter titles, campus and class time, appear only after the screen's filter
            // data arrives.
            await(() -> titles.getChildCount() == 2);
            // Clicking title 0 opens the campus options. Picking option 1 must put its text in
            // place of the title.
            titles.getChildAt(0).performClick();
            ViewGroup campuses = (ViewGroup) ((ViewGroup) ((ViewGroup) choice.findViewById(R.id.dropDownMenu)).getChildAt(1)).getChildAt(0);
            assertEquals("朝阳校区", ((TextView) campuses.getChildAt(0)).getText().toString());
            campuses.getChildAt(1).performClick();
            assertEquals("海淀校区", ((TextView) titles.getChildAt(0)).getText().toString());
            // The screen asks for the classes at the battle-answer address, as it is written, and
            // shows only a refusal: its answer has come before the test ends.
            await(() -> ShadowToast.getLatestToast() != null);
        }
    }

    @Test
    public void transferClassRowsShowTheirNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            ChooseTransferClassActivity choice = HomeScreens.open(ChooseTransferClassActivity.class,
                    new Intent(app, ChooseTransferClassActivity.class).putExtra("kid", "1001").putExtra("source_id", "1103"));
            // Opened without signing in, with the same kid and source_id the next step sends. Row
            // 0 of the class list must show its name.
            assertEquals("测试", text(row(choice.findViewById(R.id.ctc_recyclerView), 0), R.id.item_tc_name));
        }
    }

    @Test
    public void aPickedClassTimeAsksForTheClassesAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            HomeScreens.signIn("S20230001");
            ChooseTransferClassActivity choice = HomeScreens.open(ChooseTransferClassActivity.class,
                    new Intent(app, ChooseTransferClassActivity.class).putExtra("kid", "1001").putExtra("source_id", "1103"));
            ViewGroup menu = choice.findViewById(R.id.dropDownMenu);
            ViewGroup titles = (ViewGroup) menu.getChildAt(0);
            // Waits for both titles and the first toast, which is the answer to the initial class
            // request. The next step can then count exactly one more toast.
            await(() -> titles.getChildCount() == 2 && ShadowToast.shownToastCount() == 1);
            // Title 1 is the class-time filter, and option 0 is picked from its list. The new
            // request that follows is what raises the toast count to 2.
            titles.getChildAt(1).performClick();
            ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
            // The request with the time is answered (with a refusal, at the address it is written with).
            await(() -> ShadowToast.shownToastCount() == 2);
        }
    }

    @Test
    public void titleMenuOpensTheChangeRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            HomeScreens.signIn("S20230001");
            ChangeCourseActivity screen = HomeScreens.open(ChangeCourseActivity.class,
                    new Intent(app, ChangeCourseActivity.class).putExtra("kid", "1001"));
            RecyclerView lectures = screen.findViewById(R.id.cc_single_recyclerView);
            await(() -> lectures.getAdapter().getItemCount() == 2);

            // The more icon in the title bar opens a popup window, and its menu list is found
            // through the application's latest popup.
            screen.findViewById(R.id.right_more_iv).performClick();
            RecyclerView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cc_pop_menu_recyclerView);
            // Row 1 of the popup menu leads to the change records.
            row(menu, 1).performClick();
            Intent records = shadowOf(app).getNextStartedActivity();
            assertEquals(CourseRecordActivity.class.getName(), records.getComponent().getClassName());

            CourseRecordActivity recordScreen = HomeScreens.open(CourseRecordActivity.class, records);
            // Tapping the first record row must start the detail screen for a single change.
            row(recordScreen.findViewById(R.id.cr_recyclerView), 0).performClick();
            assertEquals(SingleChangeCourseDetailActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theTransferClassScreenShows() {
        Application app = RuntimeEnvironment.getApplication();
        // No server is started: the screen must build from the kid extra alone.
        ChangeClassActivity screen = HomeScreens.open(ChangeClassActivity.class,
                new Intent(app, ChangeClassActivity.class).putExtra("kid", "1001"));
        assertTrue(screen.findViewById(R.id.pic_img) instanceof CircleImageView);
    }
}
