/*
 * Drives the course-list screens under Robolectric against a StubServer that each test starts and
 * closes, with one student signed in before every test. Most tests enter through the ARouter path
 * /old/myCourseClass. They follow the screen the app starts next with HomeScreens.openNext, and
 * read rows only after an await on the adapter's item count. myCourses and courseDetail chain
 * these steps, so later tests begin from the list or from a course detail. NoCourseCounter counts
 * NoCourseEvent posts on the default EventBus and is unregistered in a finally block.
 */
package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.GivePresentCourseAdapter;
import cn.com.alvobex.old.event.NoCourseEvent;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;
import uniform.custom.widget.CommonPaddingView;

/**
 * The old version's course list, opened from the mine page's route "/old/myCourseClass": the
 * list, a course's detail, the given lectures and their playback, the seasons, the empty and
 * signed-out lists, and the learning reminders that open a course. Left out of test-compile until
 * FaceClassDetailsActivity compiles (it starts the live and replay screens of the video part).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseListTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // pointApp receives the application before HomeScreens.start and the sign-in run, and the
        // same server object is closed in tearDown.
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        // Every test starts as this student; the empty-list test signs in a second one, and the
        // signed-out test changes the stored token afterwards.
        signIn("S20230001");
    }

    @After
    public void tearDown() {
        // Each test gets its own server; closing it here pairs with the start in setUp.
        server.close();
    }

    <T extends Activity> T openNext(Class<T> type) {
        // Package-private wrapper that passes this test's application to HomeScreens.openNext,
        // used after each click or navigation that starts a screen.
        return HomeScreens.openNext(app, type);
    }

    /**
     * Returns the list only once its adapter holds at least one row, so callers can read rows at
     * once. A student with no courses would never meet this wait, which is why the empty-list test
     * repeats these steps itself.
     */
    private RecyclerView myCourses() throws Exception {
        ARouter.getInstance().build("/old/myCourseClass").navigation(app);
        MyCourseClassActivity activity = openNext(MyCourseClassActivity.class);
        RecyclerView list = activity.findViewById(R.id.fragment_mc_recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Clicks the course row at the given position, follows the detail screen it starts and waits
     * for lecture rows. The tests below use position 0, a course without a season picker, and
     * position 1, one with it.
     */
    private FaceClassDetailsActivity courseDetail(int position) throws Exception {
        row(myCourses(), position).performClick();
        FaceClassDetailsActivity detail = openNext(FaceClassDetailsActivity.class);
        RecyclerView lectures = detail.findViewById(R.id.fd_recyclerView);
        await(() -> lectures.getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void myCoursesListTheStudentsCoursesWithProgress() throws Exception {
        RecyclerView list = myCourses();
        // The signed-in student has three courses. The first row's progress layout holds 4 child
        // views, matching the 4 in its progress text.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("三年级语文春季班", text(row(list, 0), R.id.item_course_name));
        assertEquals("2/4节", text(row(list, 0), R.id.item_course_current_progress_tv));
        assertEquals(4, ((android.view.ViewGroup) row(list, 0).findViewById(R.id.item_course_progress_layout)).getChildCount());
    }

    @Test
    public void theFilterMenuOpensADropdownThatATapOnItsMaskCloses() throws Exception {
        // The list's context is the MyCourseClassActivity that myCourses opened, so this cast
        // reaches its menu views.
        Activity activity = (Activity) myCourses().getContext();
        android.view.ViewGroup content = activity.findViewById(R.id.menu_rl_content);
        View mask = activity.findViewById(R.id.menu_rl_trans_layout);
        assertEquals(View.GONE, mask.getVisibility());
        // Opening the second menu adds exactly one dropdown view to the content layout and shows
        // the mask; a click on the mask removes that view and hides the mask again.
        activity.findViewById(R.id.menu_layout2).performClick();
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        assertEquals(0, content.getChildCount());
        assertEquals(View.GONE, mask.getVisibility());
    }

    @Test
    public void courseDetailShowsTeachersLecturesAndTheFinalReport() throws Exception {
        FaceClassDetailsActivity detail = courseDetail(0);
        assertEquals("三年级语文春季班", text(detail.getWindow().getDecorView(), R.id.headtitle));
        assertEquals("授课老师：王老师", text(detail.getWindow().getDecorView(), R.id.fd_course_teacher));
        assertEquals("班主任：李老师", text(detail.getWindow().getDecorView(), R.id.fd_headmaster));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fd_telephone).getVisibility());
        // Course 0 keeps its season picker GONE. Its 4 lecture rows are told apart by their
        // item_subclass_type text, and the last row shows its qm layout.
        assertEquals(View.GONE, detail.findViewById(R.id.face_cd_season_layout).getVisibility());
        RecyclerView lectures = detail.findViewById(R.id.fd_recyclerView);
        assertEquals(4, lectures.getAdapter().getItemCount());
        assertEquals("课堂报告", text(row(lectures, 0), R.id.item_subclass_type));
        assertEquals("缺课补课", text(row(lectures, 1), R.id.item_subclass_type));
        assertEquals(View.VISIBLE, row(lectures, 3).findViewById(R.id.item_subclass_qm_layout).getVisibility());
    }

    @Test
    public void givenLecturePlaysAndItsWatchRecordShowsAsProgress() throws Exception {
        RecyclerView courses = myCourses();
        // Row 2 starts GivePresentCourseActivity rather than the detail screen, so openNext is
        // given that class.
        row(courses, 2).performClick();
        GivePresentCourseActivity gifts = openNext(GivePresentCourseActivity.class);
        RecyclerView list = gifts.findViewById(R.id.recyclerview);
        // The course has two given lectures: the first has no watch record, the second is half
        // watched.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("未学习", text(row(list, 0), R.id.item_subclass_learn_progress_tv));
        assertEquals("已学习50%", text(row(list, 1), R.id.item_subclass_learn_progress_tv));

        row(list, 0).performClick();
        // The started intent is only recorded by the shadow application, not launched, so the test
        // builds the player from it below.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("3101", play.getStringExtra("sub_kid"));
        // Leaving the player sends the watch record; once the server takes it the list reloads.
        List<?> shown = ((GivePresentCourseAdapter) list.getAdapter()).getData();
        // Building RecordActivity from the captured intent and running it through setup, pause,
        // stop and destroy plays out the user leaving the player.
        Robolectric.buildActivity(RecordActivity.class, play).setup().pause().stop().destroy();
        // The reload is detected by reference: the adapter must hold a different data list object
        // from the one captured before, even if the contents match.
        await(() -> ((GivePresentCourseAdapter) list.getAdapter()).getData() != shown);
    }

    @Test
    public void pickingASeasonReloadsTheLecturesOfThatTerm() throws Exception {
        // Course 1 opens on its first season with 2 lectures; picking the third season in the
        // popup leaves 1 lecture and changes the season label.
        FaceClassDetailsActivity detail = courseDetail(1);
        View season = detail.findViewById(R.id.face_cd_season_layout);
        assertEquals(View.VISIBLE, season.getVisibility());
        assertEquals("春", text(detail.getWindow().getDecorView(), R.id.face_cd_season_tv));
        RecyclerView lectures = detail.findViewById(R.id.fd_recyclerView);
        assertEquals(2, lectures.getAdapter().getItemCount());
        season.performClick();
        // The click on the season layout shows a PopupWindow; the latest one the shadow
        // application recorded holds the season ListView.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView seasons = popup.getContentView().findViewById(R.id.complain_type_list);
        // performItemClick with a null view runs the list's item click listener for position 2 and
        // id 2, as a tap on the third entry would.
        seasons.performItemClick(null, 2, 2);
        await(() -> lectures.getAdapter().getItemCount() == 1);
        assertEquals("秋", text(detail.getWindow().getDecorView(), R.id.face_cd_season_tv));
    }

    public static class NoCourseCounter {
        int count;

        @Subscribe
        public void onEvent(NoCourseEvent event) {
            count++;
        }
    }

    @Test
    public void aStudentWithoutCoursesSeesTheEmptyTipAndTheFirstTimeEvent() throws Exception {
        // This student has no courses, so myCourses cannot be used: its wait needs at least one
        // row.
        signIn("S20230002");
        NoCourseCounter counter = new NoCourseCounter();
        EventBus.getDefault().register(counter);
        try {
            // The list is opened twice. The flag must be false after each load, yet the counter
            // must end at 1, so only the first empty load posts NoCourseEvent.
            for (int i = 0; i < 2; i++) {
                ARouter.getInstance().build("/old/myCourseClass").navigation(app);
                MyCourseClassActivity activity = openNext(MyCourseClassActivity.class);
                CommonPaddingView cover = activity.findViewById(R.id.cpv_view);
                await(() -> cover.getCurrentState() == 4);
                // Read with a default of true, so the assertion passes only if the flag was
                // actually stored as false.
                assertFalse(SharedPreferenceUtil.getBoolean(app, SharedPreferenceUtil.AttrInfo.IS_FIRST_LOAD, true));
                assertEquals(0, ((RecyclerView) activity.findViewById(R.id.fragment_mc_recyclerView)).getAdapter().getItemCount());
            }
            assertEquals(1, counter.count);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the counter on the
            // default bus for later tests.
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void signedOutShowsTheEmptyStateWithoutAsking() {
        SPUtils.getInstance("user_info").put("token", "");
        ARouter.getInstance().build("/old/myCourseClass").navigation(app);
        MyCourseClassActivity activity = openNext(MyCourseClassActivity.class);
        // Idling the main looper runs the work the screen posted; there is nothing to await
        // because no row should appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.fragment_mc_recyclerView)).getAdapter().getItemCount());
        // Here the default is false, so the assertion fails only if the flag was stored as true;
        // the signed-out screen must not set it.
        assertFalse(SharedPreferenceUtil.getBoolean(app, SharedPreferenceUtil.AttrInfo.IS_FIRST_LOAD, false));
    }

    @Test
    public void learningRemindersAreMarkedReadAndOpenTheirCourse() throws Exception {
        // Type 1 and status 0 are the extras the news screen sends when its learning reminders are
        // opened.
        Intent intent = new Intent(app, LearningReminderActivity.class).putExtra("type", "1").putExtra("status", "0");
        LearningReminderActivity reminders = HomeScreens.open(LearningReminderActivity.class, intent);
        RecyclerView list = reminders.findViewById(R.id.lr_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        assertEquals("", text(row(list, 0), R.id.item_lr_subtitle_tv));
        // The row is read back before the started intent; the same click updates the row in place
        // and starts the course detail for kid 1001.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceClassDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("kid"));
    }
}
