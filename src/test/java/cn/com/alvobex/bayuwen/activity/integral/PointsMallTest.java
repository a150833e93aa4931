/*
 * Tests the points mall against a StubServer that is started signed in before each test and closed
 * after it. Helpers carry the shared steps: mall opens the mall page, and tapRow waits for a
 * two-item grid, lays it out and clicks a row. tapInDialog clicks a view in the latest dialog and
 * returns whatever dialog follows. A purchase goes from list row to buy dialog to result dialog,
 * and later steps check where it shows: the buy records, the pack basket and the spent tab of my
 * 文. Props cost 80 文 each, against a 1200 文 balance.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import static business.mine.MineScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import cn.com.alvobex.bayuwen.activity.MyZgwActivity;
import cn.com.alvobex.bayuwen.activity.PackBasketActivity;
import testsupport.StubServer;

/**
 * The points mall: head frames bought and worn, props bought by count (a short balance leads to
 * the packs of 文 and their pay popup), the buy records, and what was bought in the pack basket
 * and in my 文's records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PointsMallTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so no server outlives its test.
        server.close();
    }

    private static EquipZgwElegentActivity mall() {
        return MineScreens.start(EquipZgwElegentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EquipZgwElegentActivity.class));
    }

    /** Taps the row of a grid once the mall's list has come. */
    private static void tapRow(EquipZgwElegentActivity page, int list, int row) throws Exception {
        RecyclerView grid = page.findViewById(list);
        // Every grid this helper is used on holds two items in the seed; any other count would
        // never satisfy this wait.
        await(() -> grid.getAdapter().getItemCount() == 2);
        // findViewByPosition finds only laid-out children, so without this layout the row lookup
        // would come back null.
        grid.layout(0, 0, 1080, 1920);
        grid.getLayoutManager().findViewByPosition(row).performClick();
    }

    private static Dialog tapInDialog(int id) throws Exception {
        // Kept before the click so the wait can tell a new dialog from this one.
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(id).performClick();
        // Met once the click either replaced the dialog with another or closed it; if nothing
        // replaced it, the returned dialog is this same, closed one.
        await(() -> ShadowDialog.getLatestDialog() != shown || !shown.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aBoughtHeadFrameIsWorn() throws Exception {
        EquipZgwElegentActivity page = mall();
        tapRow(page, R.id.headRecyclerview, 0);
        Dialog bought = tapInDialog(R.id.tv_immediate_use);
        assertEquals("金色头像框", text(bought, R.id.head_name));

        // The bought dialog's own tv_immediate_use wears the frame, and a toast confirms the
        // change.
        bought.findViewById(R.id.tv_immediate_use).performClick();
        await(() -> !bought.isShowing());
        assertEquals("头像更换成功", MineScreens.toast());
    }

    @Test
    public void propsAreBoughtByCountAndAShortBalanceLeadsToBuyingPoints() throws Exception {
        EquipZgwElegentActivity page = mall();
        MineScreens.idle();
        page.findViewById(R.id.tv_property).performClick();
        tapRow(page, R.id.propRecyclerview, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        // One press of add makes the count two, so 2 × 80 = 160.
        assertEquals("160", text(ShadowDialog.getLatestDialog(), R.id.buy_price));
        assertEquals("错题消除卡", text(tapInDialog(R.id.tv_immediate_use), R.id.prop_name));

        // 1200 文 less 160: fourteen more cost 1120
        ShadowDialog.getLatestDialog().findViewById(R.id.headframe_close).performClick();
        tapRow(page, R.id.propRecyclerview, 1);
        // Thirteen presses take the count from one to fourteen: 14 × 80 = 1120, more than the 1040
        // left.
        for (int i = 1; i < 14; i++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        }
        Dialog refused = tapInDialog(R.id.tv_immediate_use);
        assertEquals("兑换余额不足", text(refused, R.id.tv_describle));
        assertEquals("去购买诸葛文", text(refused, R.id.change_monehouse));

        // Buying points opens the packs of points; a pack opens the pay popup with its price.
        refused.findViewById(R.id.change_linear).performClick();
        EquipZgwElegentActivity points = MineScreens.next();
        MineScreens.idle();
        RecyclerView packs = points.findViewById(R.id.zgw_recyclerw);
        await(() -> packs.getAdapter().getItemCount() == 2);
        packs.layout(0, 0, 1080, 1920);
        // The click goes to the row's relayout view, not to the row itself.
        packs.getLayoutManager().findViewByPosition(0).findViewById(R.id.relayout).performClick();
        // The pay popup is a PopupWindow, so it is read from the application's shadow, not from
        // ShadowDialog.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("10.00", ((TextView) popup.findViewById(R.id.pay_price)).getText().toString());
    }

    @Test
    public void theBuyRecordsListWhatWasBought() throws Exception {
        EquipZgwElegentActivity page = mall();
        tapRow(page, R.id.headRecyclerview, 0);
        tapInDialog(R.id.tv_immediate_use).findViewById(R.id.headframe_close).performClick();

        page.findViewById(R.id.bottom_2).performClick();
        MineScreens.idle();
        // The 文 tab lists the packs of 文 on sale.
        RecyclerView packs = page.findViewById(R.id.zgw_recyclerw);
        await(() -> packs.getAdapter().getItemCount() == 2);
        page.findViewById(R.id.buy_record).performClick();
        MallNBuyRecordActivity records = MineScreens.next();
        RecyclerView list = records.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.record_name);
        TextView price = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.record_price);
        assertEquals("金色头像框", name.getText().toString());
        assertEquals("-300文", price.getText().toString());
    }

    @Test
    public void aBoughtFrameIsInThePackBasketAndItsPriceInTheSpentRecords() throws Exception {
        EquipZgwElegentActivity page = mall();
        tapRow(page, R.id.headRecyclerview, 0);
        tapInDialog(R.id.tv_immediate_use).findViewById(R.id.headframe_close).performClick();

        page.findViewById(R.id.beilou_frame).performClick();
        PackBasketActivity basket = MineScreens.next();
        RecyclerView frames = basket.findViewById(R.id.headRecyclerview);
        // More than one frame may be listed; the test only requires the bought one to be first.
        await(() -> frames.getAdapter().getItemCount() > 1);
        frames.layout(0, 0, 1080, 1920);
        assertEquals("金色头像框", text(frames.getLayoutManager().findViewByPosition(0), R.id.frame_name));

        // my 文 (the points home's balance entry): nothing on the first tab, the exchange on the spent one
        MyZgwActivity mine = MineScreens.start(MyZgwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyZgwActivity.class));
        RecyclerView records = mine.findViewById(R.id.mz_recyclerView);
        // The first tab has no records, which shows as the list being hidden.
        await(() -> records.getVisibility() == View.GONE);
        mine.findViewById(R.id.mz_tab3_layout).performClick();
        await(() -> records.getVisibility() == View.VISIBLE && records.getAdapter().getItemCount() == 1);
        // Measured with a fixed width and a bounded height before layout, so the first row is laid
        // out for findViewByPosition.
        records.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        records.layout(0, 0, 1080, 1920);
        View row = records.getLayoutManager().findViewByPosition(0);
        assertEquals("兑换金色头像框", text(row, R.id.item_mz_name_tv));
        assertEquals("-300文", text(row, R.id.item_mz_flowing_water_tv));
    }
}
