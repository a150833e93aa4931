/*
 * Opens the combat gains page for a signed-in student and checks the figures it shows, plus how
 * the share button behaves with and without the student's info loaded. Each test starts a server,
 * signs in through PartTestSupport and builds CombatGainsActivity with setup(). It then waits,
 * through the looper-driving await, for the loaded text or a toast before it acts. The page's
 * numbers and name are filled after setup returns, never during it.
 */
package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.alvobex.bayuwen.R;
import com.alvobex.passport.ShadowNullTextToast;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import testsupport.StubServer;

/**
 * Combat gains: the student's battles played, win rate in percent and days, from the battle
 * record (2 wins, 1 loss in the seed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class CombatGainsActivityTest {

    @Test
    public void showsTheBattleRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            CombatGainsActivity page = Robolectric.buildActivity(CombatGainsActivity.class).setup().get();
            TextView played = page.findViewById(R.id.changci_num);
            // 2 wins plus 1 loss gives 3 battles. contentEquals is used because getText returns a
            // CharSequence, not a String.
            await(() -> "3".contentEquals(played.getText()));
            // 2 wins out of 3 is 66.67 percent. It shows as 67, so the page rounds to the nearest
            // whole number; cutting the decimals off would give 66.
            assertEquals("67", ((TextView) page.findViewById(R.id.shenglv_num)).getText().toString());
            assertEquals("12", ((TextView) page.findViewById(R.id.shengya_num)).getText().toString());
            assertEquals("张小明", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
        }
    }

    /**
     * Share draws the page's scrolled content into a picture and hands it to the share panel (no
     * share platform on this device: 分享失败); the share button comes back, the banner goes.
     */
    @Test
    public void sharesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            CombatGainsActivity page = Robolectric.buildActivity(CombatGainsActivity.class).setup().get();
            TextView name = page.findViewById(R.id.user_name);
            // The name appears only once the info has loaded, and share is tapped only after that.
            await(() -> name.getText().length() > 0);
            page.findViewById(R.id.combat_share).performClick();
            // idle() runs the share work posted after the tap, so the toast exists before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("分享失败", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.combat_share).getVisibility());
            // The banner shown while the page is drawn into a picture must be hidden again
            // afterwards.
            assertEquals(View.GONE, page.findViewById(R.id.pk_result_share_layout).getVisibility());
        }
    }

    /** No student chosen, so the info never comes (请先登录): a tap on share does nothing and the page stays. */
    @Test
    public void shareBeforeTheInfoDoesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            // The student is cleared after signing in, so the page has no student to ask about.
            StudentInfoManager.getInstance().clearStudentMsg();
            CombatGainsActivity page = Robolectric.buildActivity(CombatGainsActivity.class).setup().get();
            // The toast's text is read from its view, and the check only passes once a toast with
            // the sign-in message has shown.
            await(() -> ShadowToast.getLatestToast() != null
                    && "请先登录".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
            page.findViewById(R.id.combat_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // With no info loaded, the tap must neither close the page nor change which views are
            // visible.
            assertFalse(page.isFinishing());
            assertEquals(View.VISIBLE, page.findViewById(R.id.combat_share).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.pk_result_share_layout).getVisibility());
        }
    }
}
