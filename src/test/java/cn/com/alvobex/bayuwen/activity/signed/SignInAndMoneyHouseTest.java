/*
 * Tests the daily sign-in page, its task list and the money house against a StubServer that is
 * started signed in before each test and closed after it. Screens open through open, which hands
 * an explicit intent to MineScreens.start. Values load asynchronously, so each check waits with
 * await until the expected text appears. Each test starts from the seed's 1200 文 balance. Signing
 * in raises it to 1205, and the money house turns 1000 文 plus a 30 文 fee into one 两 of silver,
 * leaving 170.
 */
package cn.com.alvobex.bayuwen.activity.signed;

import static business.mine.MineScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import business.mine.MineScreens;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.fm.XuanKeFmActivity;
import cn.com.alvobex.bayuwen.activity.moneyhouse.MoneyHouseActivity;
import cn.com.alvobex.old.activity.CoinListActivity;
import testsupport.StubServer;

/** The daily sign-in with its reward in 文, its tasks, and the money house changing 文 into silver. */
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

    /**
     * Generic, so each test gets the page back as its own type without a cast.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return MineScreens.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void signingInTodayAddsTheFirstDaysRewardOnce() throws Exception {
        SignActivity page = open(SignActivity.class);
        // Both must hold: the label shows today is not yet signed, and the balance has loaded.
        await(() -> "开始签到".equals(text(page, R.id.immediate_sign)) && "1200".equals(text(page, R.id.zgw_num)));
        assertEquals("1200", text(page, R.id.zgw_num));

        page.findViewById(R.id.immediate_sign).performClick();
        // The first day's reward is 5: 1200 + 5 = 1205.
        await(() -> "1205".equals(text(page, R.id.zgw_num)));
        assertEquals("1205", text(page, R.id.zgw_num));
        assertEquals("你已连续签到1天", text(page, R.id.immediate_sign));
        // A disabled button keeps the reward from being claimed twice from this page.
        assertFalse(page.findViewById(R.id.immediate_sign).isEnabled());

        // the page opened again knows today is signed
        SignActivity again = open(SignActivity.class);
        // A fresh page shows the same label, so the signed state outlives the first page.
        await(() -> "你已连续签到1天".equals(text(again, R.id.immediate_sign)));
        assertFalse(again.findViewById(R.id.immediate_sign).isEnabled());
    }

    @Test
    public void theListenToFmTaskOpensTheFmScreen() throws Exception {
        SignActivity page = open(SignActivity.class);
        RecyclerView tasks = page.findViewById(R.id.task_chargemoney);
        // Four tasks in the seed; clicking before they load would find no row.
        await(() -> tasks.getAdapter().getItemCount() == 4);
        // The third row, task 4.
        tasks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.proceed_tv).performClick();
        // The FM screen is read from the application's started-activity queue.
        assertEquals(XuanKeFmActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMoneyHouseChangesPointsIntoSilverAndRefusesWhatTheBalanceCannotPay() throws Exception {
        MoneyHouseActivity page = open(MoneyHouseActivity.class);
        await(() -> "1200".equals(text(page, R.id.tv_zgw)));

        // 1两 silver for 1000文 and a 30文 fee
        page.findViewById(R.id.exchange_linear).performClick();
        // The exchange takes effect only once the dialog's changesilver is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.changesilver).performClick();
        // 1200 − 1000 − 30 = 170.
        await(() -> "170".equals(text(page, R.id.tv_zgw)));
        assertEquals("170", text(page, R.id.tv_zgw));
        assertEquals("6", text(page, R.id.tv_silver));

        // 2两 would cost 2000文
        page.findViewById(R.id.silver_add).performClick();
        // With two 两 chosen, the shown price is 2 × 1000 文; the fee is not part of it.
        assertEquals("2000文", text(page, R.id.reduce_zgw_price));
        MineScreens.idle(); // ButterKnife takes one click a frame
        page.findViewById(R.id.exchange_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.changesilver).performClick();
        // 2000 文 is more than the 170 left, so the exchange is refused and the balance does not
        // move.
        await(() -> "兑换余额不足".equals(MineScreens.toast()));
        assertEquals("兑换余额不足", MineScreens.toast());
        assertEquals("170", text(page, R.id.tv_zgw));

        // The points records list the exchange: 1000文 and the fee paid out.
        ListView records = open(CoinListActivity.class).findViewById(R.id.coin_listview);
        MineScreens.settle(() -> records.getCount() == 1);
        assertEquals(1, records.getCount());
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("钱庄兑换", ((TextView) row.findViewById(R.id.yue_title)).getText().toString());
        // One record for the exchange, 1000 文 plus the 30 文 fee: −1030.
        assertEquals("-1030", ((TextView) row.findViewById(R.id.yue_price)).getText().toString());
    }
}
