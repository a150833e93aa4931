/*
 * Robolectric tests of the mine module's account screens. Each test runs against a freshly
 * signed-in app and its own test server, which the before and after methods open and close.
 * Screens are opened by route or by app link. The assertions check the balance text, the account
 * number, the logout flow and the dial intent the screens produce.
 */
package business.mine.presentation.view.activity;

import static business.mine.MineScreens.await;
import static business.mine.MineScreens.next;
import static business.mine.MineScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import business.mine.MineScreens;
import business.mine.acount.activity.AccountActivity;
import cn.com.alvobex.bayuwen.base.route.RouteCenter;
import com.alvobex.passport.ShadowNullTextToast;
import business.mine.R;
import service.passport.PassportManager;
import testsupport.StubServer;
import uniform.custom.widget.ExitDialog;

/** The account pages of the mine tab: the wallet, the account page by its link, the settings, logging out and cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class AccountJobsTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // Every test starts from the signed-in state that MineScreens sets up, and the server
        // handle is kept so that stop can close it.
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        // Closed after every test, matching the fresh server that start opens.
        server.close();
    }

    @Test
    public void walletShowsTheStoredBalance() throws Exception {
        MyAccountActivity account = open("/user/myAccount");
        TextView balance = account.findViewById(R.id.tv_my_balance_value);
        // The balance arrives asynchronously, so the test waits for the formatted text; the assert
        // then repeats the check, so a wait that ends without the text still fails.
        await(() -> balance.getText().toString().equals("¥ 128.50"));
        assertEquals("¥ 128.50", balance.getText().toString());
    }

    @Test
    public void accountLinkOpensTheAccountPageWithTheBalance() throws Exception {
        // Goes through RouteCenter with a full app link instead of ARouter, so the link's path
        // must resolve to AccountActivity.
        RouteCenter.route(RuntimeEnvironment.getApplication(), "eduapp://app.example/view/user/balanceAccount");
        AccountActivity page = next();
        TextView balance = page.findViewById(R.id.tv_my_balance_value);
        // Uses settle instead of await: it advances the main looper clock in 50 ms steps, up to
        // 400 times, so delayed or animated balance updates can run.
        MineScreens.settle(() -> balance.getText().toString().equals("¥ 128.50"));
        assertEquals("¥ 128.50", balance.getText().toString());
    }

    @Test
    public void settingsShowTheAccountAndLogOut() throws Exception {
        UserSettingActivity settings = open("/user/setting");
        assertEquals("13800000001", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        settings.findViewById(R.id.tv_logout).performClick();
        // The logout tap is expected to show an ExitDialog; the cast fails if a different kind of
        // dialog came up last.
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(uniform.custom.R.id.tv_confirm).performClick();
        // Logging out completes asynchronously, and afterwards the settings screen is expected to
        // be finishing.
        await(() -> !PassportManager.getInstance().isLogin());
        assertFalse(PassportManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancellingTheAccountCallsTheServiceLine() throws Exception {
        UserSettingActivity settings = open("/user/setting");
        settings.findViewById(R.id.rl_cancellation_of_account).performClick();
        CancellationActivity cancellation = next();
        // The permission is granted before the tap, so the screen goes straight to the dial intent
        // instead of prompting for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        cancellation.findViewById(R.id.tv_cancel_info).performClick();
        // ACTION_DIAL opens the dialer with the number already filled in; it does not place the
        // call itself.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400 000 0000", call.getData().toString());
    }

    @Test
    public void declinedPermissionPromptDoesNotCall() throws Exception {
        UserSettingActivity settings = open("/user/setting");
        settings.findViewById(R.id.rl_cancellation_of_account).performClick();
        CancellationActivity cancellation = next();
        // Without the CALL_PHONE grant, the same tap shows a permission prompt.
        cancellation.findViewById(R.id.tv_cancel_info).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(uniform.custom.R.id.dialog_permission_tv_cancel).performClick();
        assertFalse(prompt.isShowing());
        // Declining the prompt must start no activity, so the application's queue of started
        // activities is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
