package cn.com.alvobex.bayuwen.fragment;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import business.mine.MineScreens;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import cn.com.alvobex.bayuwen.activity.game.PkSearchActivity;
import cn.com.alvobex.old.data.AppPrefs;
import testsupport.StubServer;

/**
 * The points home of a student with a grade, signed in through the program's login, in a plain
 * activity (no screen of the program shows it): the student's name and balances from the server,
 * the battle tile opening the match search once the server allows a battle, and the course-unlock
 * tile opening nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PointOutFragmentTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBalancesAndOpensTheBattleSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = MineScreens.startSignedIn()) {
            PartTestSupport.chooseStudent();
            AppPrefs.setGrade(app, "3");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            PointOutFragment fragment = PointOutFragment.getInstance();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View root = fragment.getView();

            await(() -> "50".equals(text(root, R.id.po_zgw_num_tv)));
            assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_po_login_layout).getVisibility());
            assertEquals("张小明", text(root, R.id.po_name_tv));
            assertEquals("12", text(root, R.id.po_silver_num_tv));
            assertEquals("3", text(root, R.id.po_gold_num_tv));

            // 50 zgw cover the battle fee of 5: once the battle info is in, the tile opens the search.
            final Intent[] next = new Intent[1];
            await(() -> {
                root.findViewById(R.id.po_battle_layout).performClick();
                return (next[0] = shadowOf(host).getNextStartedActivity()) != null;
            });
            assertEquals(PkSearchActivity.class.getName(), next[0].getComponent().getClassName());

            // Course unlock only gives a coming-soon notice: nothing opens. (The notice itself can't be
            // read here: the app's toast helper makes its Toast with null text, which Robolectric's
            // Toast.makeText refuses, and the helper swallows that.)
            root.findViewById(R.id.po_course_unlock_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(host).getNextStartedActivity());
        }
    }
}
