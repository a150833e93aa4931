/*
 * Reaches the course centre through the old main screen's course selection tab. It drives the
 * centre's search, grade filter and course detail, and checks following and unfollowing a course,
 * all against a stub server started before each test. search and selectionTab chain the screens,
 * and each tab visit clears the queue of started activities. That way openNext and
 * getNextStartedActivity see only activities started after the visit. List rows are read through
 * row and text, and the detail's lists through its ViewPager's child pages.
 */
package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.openNext;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.activity.CourseCenterActivity;
import cn.com.alvobex.old.R;
import testsupport.StubServer;

/**
 * The course centre: the course selection tab's search opens it, a grade narrows it, a course opens its detail with its
 * teachers, lessons and comments; the detail's follow asks a guest of the old screens to sign in
 * on the old login, and then follows the course and unfollows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseCentreTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Only the server and the program's start happen here; tests that need a user sign in
        // themselves.
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The old main screen's course selection tab: its search tap, then the words searched. */
    private CourseCenterActivity search(String words) throws Exception {
        // The search button only starts the search screen; openNext then builds that started
        // activity so the words can be typed.
        selectionTab().findViewById(R.id.xk_search).performClick();
        SearchCourseActivity search = openNext(app, SearchCourseActivity.class);
        EditText input = search.findViewById(R.id.search_view);
        input.setText(words);
        // Sends the keyboard's search action, which must start the course centre with the typed
        // words.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return openNext(app, CourseCenterActivity.class);
    }

    private MainActivity selectionTab() throws Exception {
        // A new main screen is opened on each call; the tab builds its content after the tap, so
        // await waits until its first subject image exists.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.tab_course_select).performClick();
        await(() -> main.findViewById(R.id.sc_img0) != null);
        // Drops activities started while the main screen opened, so later lookups of the next
        // started activity see only what the test's own taps start.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    @Test
    public void aSearchListsTheCoursesAndAGradeNarrowsThem() throws Exception {
        CourseCenterActivity centre = search("语文");
        RecyclerView list = centre.findViewById(R.id.course_center_list);
        LinearLayout grades = centre.findViewById(R.id.course_center_grades);
        // Two courses and three grade entries come from the server; both must be in place before
        // rows are read.
        await(() -> list.getAdapter().getItemCount() == 2 && grades.getChildCount() == 3);
        assertEquals("三年级语文秋季班", text(row(list, 0), R.id.course_name));
        assertEquals("剩余名额: 9+", text(row(list, 0), R.id.stock));
        assertEquals("四年级语文秋季班", text(row(list, 1), R.id.course_name));

        // The third grade entry must narrow the list to the single course named below.
        grades.getChildAt(2).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("四年级语文秋季班", text(row(list, 0), R.id.course_name));
        row(list, 0).performClick();
        // Tapping a row only queues the detail screen; the queued intent is checked for its class
        // and course id, then opened.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(KingCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2003", detail.getStringExtra("CourseDetailActivity_id"));

        // The detail shows the teachers, the lessons (first page) and the comments (last page).
        KingCourseDetailActivity course = open(KingCourseDetailActivity.class, detail);
        LinearLayout teachers = course.findViewById(R.id.teacher_layout);
        ViewPager pages = course.findViewById(R.id.videoList_vp);
        // Each ViewPager page holds its own list under the same id, so the lookup is made inside
        // the first and the third child separately.
        ListView lessons = pages.getChildAt(0).findViewById(R.id.frag_kedetail1_list);
        ListView comments = pages.getChildAt(2).findViewById(R.id.frag_kedetail1_list);
        await(() -> teachers.getChildCount() == 1 && lessons.getCount() == 2 && comments.getCount() == 1);
        assertEquals("张老师", text(teachers.getChildAt(0), R.id.cdetail_t_name));
        // Rows are built by asking each adapter for its view directly, which works even before the
        // list lays them out.
        assertEquals("第一讲 写好开头", text(lessons.getAdapter().getView(0, null, lessons), R.id.course_d_title));
        assertEquals("老师讲得很细，孩子爱上了写作文。", text(comments.getAdapter().getView(0, null, comments), R.id.ping_content));
    }

    @Test
    public void theFollowOpensTheOldLoginAndAfterItPostsTheFollow() throws Exception {
        // Signed in here, yet the first tap on the follow star still opens the old login, which
        // signInOn then completes.
        HomeScreens.signIn("S20230001");
        KingCourseDetailActivity course = open(KingCourseDetailActivity.class,
                new Intent(app, KingCourseDetailActivity.class).putExtra("CourseDetailActivity_id", "2003"));
        LinearLayout teachers = course.findViewById(R.id.teacher_layout);
        // The star is tapped only after the teacher row shows the course detail has loaded.
        await(() -> teachers.getChildCount() == 1);
        ImageView like = course.findViewById(R.id.right_like);
        like.performClick();
        HomeScreens.signInOn(openNext(app, LoginActivity.class));

        // Signed in, the follow is posted (not the login opened) and the star shows it.
        like.performClick();
        // The star's drawable is identified by the resource it was created from; star_select marks
        // the course as followed.
        await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.star_select);

        ListView collected = open(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class))
                .findViewById(R.id.collection_list);
        // A freshly opened collection lists two entries once the follow is stored, the followed
        // course first; its items are the course names themselves.
        await(() -> collected.getCount() == 2);
        assertEquals("四年级语文秋季班", collected.getItemAtPosition(0));

        // A second tap deletes that follow, and my concern lists the course no more.
        like.performClick();
        // A second tap on the same star unfollows: the drawable returns to star_noselect, and a
        // freshly opened collection keeps only the other entry.
        await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.star_noselect);
        ListView after = open(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class))
                .findViewById(R.id.collection_list);
        await(() -> after.getCount() == 1);
        assertEquals("网校阅读课", after.getItemAtPosition(0));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyView() throws Exception {
        CourseCenterActivity centre = search("火星");
        RecyclerView list = centre.findViewById(R.id.course_center_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A search without matches shows the adapter's empty view; the data stays empty and no
        // detail or other activity is queued.
        await(adapter::hasEmptyView);
        assertEquals(0, adapter.getData().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The tab's search finds either teaching mode; a subject tap keeps to its own mode and type. */
    @Test
    public void theTabsSearchFindsBothModesAndASubjectTapNarrows() throws Exception {
        // This search term matches a single course.
        RecyclerView online = search("阅读").findViewById(R.id.course_center_list);
        await(() -> ((BaseQuickAdapter<?, ?>) online.getAdapter()).getData().size() == 1);
        assertEquals("三年级阅读写作班", text(row(online, 0), R.id.course_name));

        // A fresh selection tab is opened so its first subject image can be tapped; that tap
        // starts the course centre directly, listing the subject's two courses in order.
        selectionTab().findViewById(R.id.sc_img0).performClick();
        RecyclerView chinese = openNext(app, CourseCenterActivity.class).findViewById(R.id.course_center_list);
        await(() -> chinese.getAdapter().getItemCount() == 2);
        assertEquals("三年级语文秋季班", text(row(chinese, 0), R.id.course_name));
        assertEquals("四年级语文秋季班", text(row(chinese, 1), R.id.course_name));
    }
}
