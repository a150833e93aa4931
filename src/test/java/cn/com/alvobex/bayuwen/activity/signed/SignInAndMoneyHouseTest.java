package cn.com.alvobex.bayuwen.activity.signed;

import static business.mine.MineScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import business.mine.MineScreens;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.moneyhouse.MoneyHouseActivity;
import testsupport.StubServer;

/** The daily sign-in with its reward in 文, and the money house changing 文 into silver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class SignInAndMoneyHouseTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return MineScreens.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void signingInTodayAddsTheFirstDaysRewardOnce() throws Exception {
        SignActivity page = open(SignActivity.class);
        await(() -> "开始签到".equals(text(page, R.id.immediate_sign)) && "1200".equals(text(page, R.id.zgw_num)));
        assertEquals("1200", text(page, R.id.zgw_num));

        page.findViewById(R.id.immediate_sign).performClick();
        await(() -> "1205".equals(text(page, R.id.zgw_num)));
        assertEquals("1205", text(page, R.id.zgw_num));
        assertEquals("你已连续签到1天", text(page, R.id.immediate_sign));
        assertFalse(page.findViewById(R.id.immediate_sign).isEnabled());

        // the page opened again knows today is signed
        SignActivity again = open(SignActivity.class);
        await(() -> "你已连续签到1天".equals(text(again, R.id.immediate_sign)));
        assertFalse(again.findViewById(R.id.immediate_sign).isEnabled());
    }

    @Test
    public void theMoneyHouseChangesPointsIntoSilverAndRefusesWhatTheBalanceCannotPay() throws Exception {
        MoneyHouseActivity page = open(MoneyHouseActivity.class);
        await(() -> "1200".equals(text(page, R.id.tv_zgw)));

        // 1两 silver for 1000文 and a 30文 fee
        page.findViewById(R.id.exchange_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.changesilver).performClick();
        await(() -> "170".equals(text(page, R.id.tv_zgw)));
        assertEquals("170", text(page, R.id.tv_zgw));
        assertEquals("6", text(page, R.id.tv_silver));

        // 2两 would cost 2000文
        page.findViewById(R.id.silver_add).performClick();
        assertEquals("2000文", text(page, R.id.reduce_zgw_price));
        MineScreens.idle(); // ButterKnife takes one click a frame
        page.findViewById(R.id.exchange_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.changesilver).performClick();
        await(() -> "兑换余额不足".equals(MineScreens.toast()));
        assertEquals("兑换余额不足", MineScreens.toast());
        assertEquals("170", text(page, R.id.tv_zgw));
    }
}
