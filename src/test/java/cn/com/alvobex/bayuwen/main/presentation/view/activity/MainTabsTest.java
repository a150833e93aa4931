/*
 * Starts the program against the stub server, opens the main screen through its /root/page route,
 * and checks what each tab shows. The two web tabs' WebViews must load the server's h5 pages, and
 * the mine tab's list must contain the server's entries. A signed-out user instead sees a sign-in
 * tip on the my-course tab. Tabs are found by fragment tag after their button is clicked, and
 * views inside them by a depth-first search on text or type.
 */
package cn.com.alvobex.bayuwen.main.presentation.view.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.xpageconfigservice.XpageConfigManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.HomeScreens;
import testsupport.StubServer;

/**
 * The main screen the start reaches (route /root/page): each of its tabs fills from the server.
 * The course and my-course tabs load the pages the server's course config names; the mine tab
 * lists the server's page entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void everyTabFillsFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            HomeScreens.signIn("S20230001");
            // The main page reads the course config once, as it opens: the program's start shows its
            // splash while the page config arrives (and keeps the last one from run to run); on a loaded
            // machine it takes seconds.
            for (int i = 0; i < 300 && TextUtils.isEmpty(XpageConfigManger.INSTANCE.getConfig("edu_android_doushen_course_config")); i++) {
                Thread.sleep(100);
            }
            // The route is navigated from the application, so the activity is picked up afterwards
            // as the next started one instead of being returned here.
            ARouter.getInstance().build("/root/page").navigation(app);
            MainActivity main = HomeScreens.openNext(app, MainActivity.class);

            // The tab tagged class_report is shown on opening and must have loaded the course page
            // under the server's base url.
            assertEquals(server.baseUrl() + "h5/course", loaded(main, "class_report"));
            main.findViewById(R.id.ll_tab_my_class).performClick();
            assertEquals(server.baseUrl() + "h5/my-course", loaded(main, "select"));

            main.findViewById(R.id.ll_tab_mine).performClick();
            RecyclerView entries = main.getSupportFragmentManager().findFragmentByTag("mine").getView()
                    .findViewById(R.id.rv_config_view);
            // Both titles must appear; the check is repeated because the entries arrive from the
            // server after the fragment is shown.
            await(() -> contains(entries, "我的钱包") && contains(entries, "收货地区"));
        }
    }

    @Test
    public void signedOutCourseTabAsksToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            ARouter.getInstance().build("/root/page").navigation(app);
            MainActivity main = HomeScreens.openNext(app, MainActivity.class);

            // No sign-in happens in this test, so the select fragment must show its sign-in tip.
            main.findViewById(R.id.ll_tab_my_class).performClick();
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("select");
            await(page::isVisible);
            View tip = (View) find(page.getView(), "登录查看课程");
            assertNotNull(tip);
            assertEquals(View.VISIBLE, tip.getVisibility());
        }
    }

    /**
     * Returns the url last loaded by the WebView inside the fragment tagged tab. It waits until
     * the fragment is visible and a url has been loaded, looking the WebView up anew on every
     * poll.
     */
    private static String loaded(MainActivity main, String tab) throws Exception {
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(tab);
        await(() -> page.isVisible() && shadowOf(find(page.getView(), WebView.class)).getLastLoadedUrl() != null);
        return shadowOf(find(page.getView(), WebView.class)).getLastLoadedUrl();
    }

    private static boolean contains(RecyclerView list, String title) {
        // A RecyclerView lays out only the rows that fit its height, so it is measured and laid
        // out 1080 wide and up to 20000 tall to bind as many entries as possible before the text
        // search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return find(list, title) != null;
    }

    /**
     * Depth-first search returning the first TextView, in child order, whose text equals the given
     * one, or null; it returns Object so callers cast it as they need.
     */
    private static Object find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Object found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The same depth-first walk, returning the view itself when it already is an instance of type,
     * otherwise the first matching descendant, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
