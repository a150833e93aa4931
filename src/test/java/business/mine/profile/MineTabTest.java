/*
 * Drives the main screen's Mine tab the way a user would. Each test signs in inside
 * try-with-resources, builds MainActivity, taps the mine tab and drains the looper, lays out the
 * fragment's config rows, and clicks the row whose shown title matches. Rows are found by title
 * rather than by index, and each test then checks the screen or dialog that the row opened.
 */
package business.mine.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import business.mine.MineScreens;
import business.mine.R;
import business.mine.acount.activity.AccountActivity;
import business.mine.presentation.view.activity.RechargeActivity;
import cn.com.alvobex.bayuwen.activity.AddressManageActivity;
import cn.com.alvobex.bayuwen.main.presentation.view.activity.MainActivity;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;
import uniform.custom.widget.ExitDialog;

/** The Mine tab of the main screen: its "我的账户" row opens the account page, which shows the balance and goes on to recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class MineTabTest {

    @Test
    public void myAccountRowOpensTheAccountPageWithTheBalanceAndGoesOnToRecharge() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (StubServer server = MineScreens.startSignedIn()) {
            // setup() creates, starts and resumes the activity, so its views and the tab bar exist
            // before the tap.
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            main.findViewById(cn.com.alvobex.bayuwen.R.id.ll_tab_mine).performClick();
            // Drains the main looper so the fragment transaction commits and the mine fragment has
            // a view.
            MineScreens.idle();
            // The mine fragment is looked up by its tag, and its view holds the config rows.
            View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
            RecyclerView rows = mine.findViewById(R.id.rv_config_view);
            // Laid out 4000 pixels tall so that every row is attached and findViewByPosition
            // returns a view for each index.
            rows.layout(0, 0, 1080, 4000);
            View account = null;
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View row = rows.getLayoutManager().findViewByPosition(i);
                // The match is made on the title shown in the row; if no row has this title,
                // account stays null and the click below fails the test.
                if ("我的账户".equals(((TextView) row.findViewById(R.id.tv_main_config_name)).getText().toString())) {
                    account = row;
                }
            }
            // Activities started while building the main screen are cleared, so next returns the
            // page this row opens.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            account.performClick();
            AccountActivity page = MineScreens.next();
            TextView balance = page.findViewById(R.id.tv_my_balance_value);
            // settle advances the looper clock so that delayed balance updates on the account page
            // can arrive.
            MineScreens.settle(() -> balance.getText().toString().equals("¥ 128.50"));
            assertEquals("¥ 128.50", balance.getText().toString());

            page.findViewById(R.id.layout_recharge).performClick();
            // Only the class of the screen started by the recharge entry is checked.
            assertEquals(RechargeActivity.class, MineScreens.next().getClass());
        }
    }

    @Test
    public void oneTapOnTheLogUploadRowAsksWhetherToUploadTheLog() throws Exception {
        try (StubServer server = MineScreens.startSignedIn()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            main.findViewById(cn.com.alvobex.bayuwen.R.id.ll_tab_mine).performClick();
            MineScreens.idle();
            RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.rv_config_view);
            rows.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View row = rows.getLayoutManager().findViewByPosition(i);
                if ("日志上报".equals(((TextView) row.findViewById(R.id.tv_main_config_name)).getText().toString())) {
                    // Every row with this title is clicked; one match is expected.
                    row.performClick();
                }
            }
            // A single tap shows the dialog asking whether to upload the log.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog that came up last must be an ExitDialog and be showing.
            assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
            assertEquals("确定要上传日志么?",
                    ((TextView) dialog.findViewById(uniform.custom.R.id.tv_detail)).getText().toString());
        }
    }

    @Test
    public void theAddressRowWithoutAConfiguredAddressPageOpensTheAddressList() throws Exception {
        try (StubServer server = MineScreens.startSignedIn()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            main.findViewById(cn.com.alvobex.bayuwen.R.id.ll_tab_mine).performClick();
            MineScreens.idle();
            RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.rv_config_view);
            rows.layout(0, 0, 1080, 4000);
            // The server's course config names no address page.
            SPUtils.getInstance("sp_course_config").put("my_address_url", "");
            // The address setting was just emptied, and the row is expected to read it when
            // tapped; started activities are cleared so that next returns what the row opens.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View row = rows.getLayoutManager().findViewByPosition(i);
                if ("地址管理".equals(((TextView) row.findViewById(R.id.tv_main_config_name)).getText().toString())) {
                    row.performClick();
                }
            }
            // With no address page configured, the row opens the native address list.
            assertEquals(AddressManageActivity.class, MineScreens.next().getClass());
        }
    }
}
