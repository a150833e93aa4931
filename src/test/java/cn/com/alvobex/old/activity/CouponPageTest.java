/*
 * Opens the coupon page signed in against the stub server and checks the counts on its two tab
 * labels, the gift tickets listed after switching tabs, and how an expired discount coupon shows
 * its value. Both tests first wait for the coupon label to gain a bracketed count, which marks
 * that the server's coupons have arrived.
 */
package cn.com.alvobex.old.activity;

import static business.mine.MineScreens.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import business.mine.MineScreens;
import cn.com.alvobex.bayuwen.R;
import testsupport.StubServer;

/**
 * The coupon page counts the user's usable coupons and gift tickets on its two tabs; the gift tab
 * lists the tickets with their codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class CouponPageTest {

    /**
     * Started signed in before each test and closed after it.
     */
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
    public void theTabsCountTheUsableCouponsAndGiftTicketsAndTheGiftTabListsThem() throws Exception {
        CouponActivity page = MineScreens.start(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class));
        TextView coupons = page.findViewById(R.id.coupon_tv);
        TextView gifts = page.findViewById(R.id.gift_voucher_tv);
        await(() -> coupons.getText().toString().contains("("));
        // One usable coupon and one gift ticket give a count of 1 in each label.
        assertEquals("优惠劵(1)", coupons.getText().toString());
        assertEquals("礼品劵(1)", gifts.getText().toString());

        gifts.performClick();
        // The ticket list is the laste_recyclerview inside R.id.linear; its first row must carry
        // the ticket's name and its code after the label.
        RecyclerView tickets = page.findViewById(R.id.linear).findViewById(R.id.laste_recyclerview);
        assertEquals("绘本礼品券", HomeScreens.text(HomeScreens.row(tickets, 0), R.id.coupon_name));
        assertEquals("兑换码:GIFT-0001", HomeScreens.text(HomeScreens.row(tickets, 0), R.id.coupon_code));
    }

    @Test
    public void anExpiredDiscountCouponShowsItsTenthsWithoutADecimalTail() throws Exception {
        CouponActivity page = MineScreens.start(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class));
        TextView coupons = page.findViewById(R.id.coupon_tv);
        await(() -> coupons.getText().toString().contains("("));

        RecyclerView expired = page.findViewById(R.id.linear).findViewById(R.id.hostroy_recyclerv);
        // The first expired coupon is a discount: its value reads 8 with no decimal tail such as
        // 8.0, and the unit beside it reads 折.
        assertEquals("8", HomeScreens.text(HomeScreens.row(expired, 0), R.id.price_tv));
        assertEquals("折", HomeScreens.text(HomeScreens.row(expired, 0), R.id.yuanfuhao));
    }
}
