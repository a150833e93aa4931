/*
 * Walks the recharge page's pay-button checks in the order the page applies them. The WeChat
 * client is checked first, then whether an amount was entered, then that the amount is not zero,
 * and last the order that the installed client cannot pay. Each step is read from the toast it
 * leaves.
 */
package business.mine.presentation.view.activity;

import static business.mine.MineScreens.idle;
import static business.mine.MineScreens.next;
import static business.mine.MineScreens.open;
import static business.mine.MineScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import business.mine.MineScreens;
import business.mine.R;
import testsupport.StubServer;

/** Recharging the wallet from the account page: the pay client and the amount are checked first, and the order is left unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class RechargeTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void aRechargeNeedsThePayClientAndAnAmountAboveZero() throws Exception {
        MyAccountActivity account = open("/user/myAccount");
        account.findViewById(R.id.layout_recharge).performClick();
        // Reached through the account page's recharge entry, not through a route.
        RechargeActivity page = next();

        page.findViewById(R.id.tv_go_pay).performClick();
        idle();
        // No WeChat package is installed yet, so the client check fails before the amount is
        // looked at.
        assertEquals("请安装微信客户端", toast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        // Registering a package under WeChat's package name is enough to get past the client
        // check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        page.findViewById(R.id.tv_go_pay).performClick();
        idle();
        // With the client present, the empty amount field is the next failure.
        assertEquals("请输入充值金额", toast());

        ((EditText) page.findViewById(R.id.edt_money)).setText("0");
        page.findViewById(R.id.tv_go_pay).performClick();
        idle();
        // A zero amount has its own message, separate from an empty field.
        assertEquals("充值金额不能为0", toast());

        // the order is made and left unpaid: the WeChat client here can't pay it
        ((EditText) page.findViewById(R.id.edt_money)).setText("10");
        page.findViewById(R.id.tv_go_pay).performClick();
        // The order request runs asynchronously, so the test waits for the unsupported-client
        // toast and then asserts the whole message.
        MineScreens.await(() -> toast().contains("不支持微信支付"));
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", toast());
        // The pay button is still enabled after the failed payment, so the user can try again.
        assertTrue(page.findViewById(R.id.tv_go_pay).isEnabled());
    }
}
