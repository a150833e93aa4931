package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import business.mine.presentation.view.activity.UserSettingActivity;
import cn.com.alvobex.bayuwen.activity.AddressManageActivity;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.mybalance.MyBalanceActivity;
import cn.com.alvobex.old.activity.shop.ShopActivity;
import cn.com.alvobex.old.cc.activity.SettingActivity;
import cn.com.alvobex.old.fragment.CourseTrackingFragment;
import cn.com.alvobex.old.fragment.MyselfFragment;
import cn.com.alvobex.old.fragment.XuankeHomeFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import testsupport.StubServer;

/**
 * The old main screen, started by the intent its splash sends: a guest's Myself tab opens the old
 * login, after which the tab is signed in, until the program's sign-out (Mine → settings). A
 * signed-in student starts on the progress report tab with its header filled, the app's
 * configuration shows the Myself tab's coupon banner, and the Myself tab's entries open the screens
 * they name; the course selection tab lists what teachers and students say and opens the
 * teacher's video and the city choice.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreenTest {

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
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    /** A guest's Myself tab opens the old login, where the stand-in's parent01 signs in. */
    private MyselfFragment signInFromMyself(MainActivity main) throws Exception {
        main.findViewById(R.id.tab_my).performClick();
        MyselfFragment myself = (MyselfFragment) shown(main);
        myself.getView().findViewById(R.id.frag5_top_message_layout).performClick();
        HomeScreens.signInOn(HomeScreens.openNext(app, LoginActivity.class));
        return myself;
    }

    @Test
    public void theOldLoginSignsTheMyselfTabInAndTheProgramsSignOutSignsItOut() throws Exception {
        MyselfFragment myself = signInFromMyself(open(MainActivity.class, new Intent(app, MainActivity.class)));
        // Signed in, the tab's account entry opens the account, not the login.
        myself.getView().findViewById(R.id.frag5_top_message_layout).performClick();
        assertEquals(MyAccountActivity.class.getName(), next());

        ARouter.getInstance().build("/user/setting").navigation();
        UserSettingActivity settings = HomeScreens.openNext(app, UserSettingActivity.class);
        settings.findViewById(business.mine.R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(uniform.custom.R.id.tv_confirm).performClick();
        MainActivity again = open(MainActivity.class, new Intent(app, MainActivity.class));
        again.findViewById(R.id.tab_my).performClick();
        assertEquals("去登录", HomeScreens.text(shown(again).getView(), R.id.user_phone));
    }

    @Test
    public void tabsShowAndMyselfEntriesOpenTheirScreens() throws Exception {
        signInFromMyself(open(MainActivity.class, new Intent(app, MainActivity.class)));
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        Fragment report = shown(main);
        assertTrue(report instanceof CourseTrackingFragment);
        assertTrue(main.findViewById(R.id.tab_course_report).isSelected());
        // The report's header: the city's weather, the student's finished lectures and their class
        // hours, and the class rise offered for next term.
        View header = report.getView();
        HomeScreens.await(() -> "3°C".equals(HomeScreens.text(header, R.id.ct_weather_temperature))
                && "2".equals(HomeScreens.text(header, R.id.ct_section_number))
                && header.findViewById(R.id.ct_go_up_layout).getVisibility() == View.VISIBLE);
        assertEquals("空气质量良", HomeScreens.text(header, R.id.ct_air_quality));
        assertEquals("4.0小时", HomeScreens.text(header, R.id.ct_time_length) + HomeScreens.text(header, R.id.ct_time_unit));
        assertTrue(HomeScreens.text(header, R.id.ct_countdown_days).startsWith("2027春季升班 剩余"));

        main.findViewById(R.id.tab_course_select).performClick();
        Fragment select = shown(main);
        assertTrue(select instanceof XuankeHomeFragment);
        // Teachers say: the catalogue's intro videos; students say: the students' impressions.
        RecyclerView teachers = select.getView().findViewById(R.id.xk_teacher_say);
        RecyclerView students = select.getView().findViewById(R.id.xk_student_say);
        HomeScreens.await(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 2);
        assertEquals(1, teachers.getAdapter().getItemCount());
        assertEquals("李老师", HomeScreens.text(row(teachers, 0), R.id.course_label));
        assertEquals("小红", HomeScreens.text(row(students, 0), R.id.course_label));
        assertEquals("王老师讲的古诗很有趣，孩子回家还在背。", HomeScreens.text(row(students, 0), R.id.course_title));
        row(teachers, 0).performClick();
        WebVideoActivity video = HomeScreens.openNext(app, WebVideoActivity.class);
        assertEquals("李老师", HomeScreens.text(video.getWindow().getDecorView(), R.id.title_name));
        select.getView().findViewById(R.id.xc_city).performClick();
        CityActivity cities = HomeScreens.openNext(app, CityActivity.class);
        ListView list = cities.findViewById(R.id.country_lvcountry);
        HomeScreens.await(() -> list.getCount() == 8);
        // The header (location and hot cities) comes first; the cities follow by their initials.
        assertEquals("澳门", HomeScreens.text(list.getAdapter().getView(1, null, list), R.id.city_name));

        main.findViewById(R.id.tab_my).performClick();
        Fragment myself = shown(main);
        assertTrue(myself instanceof MyselfFragment);
        assertTrue(main.findViewById(R.id.tab_my).isSelected());
        assertFalse(main.findViewById(R.id.tab_course_report).isSelected());

        View page = myself.getView();
        // The app's configuration from the server switches the coupon banner on.
        HomeScreens.await(() -> page.findViewById(R.id.my_welcome_coupon).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.to_be_paid_layout).performClick();
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderNewActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("initTabNum", -1));

        page.findViewById(R.id.frag5_top_message_layout).performClick();
        assertEquals(MyAccountActivity.class.getName(), next());

        RecyclerView others = page.findViewById(R.id.other_service_grid);
        row(others, 0).performClick();
        assertEquals(ShopActivity.class.getName(), next());
        row(others, 1).performClick();
        assertEquals(MyFmActivity.class.getName(), next());

        RecyclerView mine = page.findViewById(R.id.my_service_grid);
        // My wealth is the student's balance; my concern lists the courses the student collected.
        row(mine, 0).performClick();
        MyBalanceActivity wealth = HomeScreens.openNext(app, MyBalanceActivity.class);
        assertEquals("我的余额", HomeScreens.text(wealth.getWindow().getDecorView(), R.id.title_name));
        row(mine, 1).performClick();
        MyCollectionActivity concern = HomeScreens.openNext(app, MyCollectionActivity.class);
        ListView collected = concern.findViewById(R.id.collection_list);
        HomeScreens.await(() -> collected.getCount() == 1);
        assertEquals("网校阅读课", collected.getItemAtPosition(0));
        row(mine, 2).performClick();
        assertEquals(AddressManageActivity.class.getName(), next());
        row(mine, 3).performClick();
        SettingActivity settings = HomeScreens.openNext(app, SettingActivity.class);
        ViewGroup camera = settings.findViewById(R.id.id_setting_camera);
        assertEquals("前置摄像头", ((TextView) camera.getChildAt(0)).getText().toString());
    }

    /** A first back press shows the exit toast, made on the UI thread with no thread left behind. */
    @Test
    public void aBackPressShowsTheExitToastAndLeavesNoThreadBehind() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        HomeScreens.await(() -> app.getString(R.string.exit_app).equals(ShadowToast.getTextOfLatestToast()));
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertFalse("a thread is left looping for the toast", frame.getClassName().startsWith(BaseActivity.class.getName()));
            }
        }
    }

    private static Fragment shown(MainActivity main) {
        // The tab switch is a fragment transaction, committed by a post.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
