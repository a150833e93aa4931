/*
 * Robolectric tests of MyOrderNewActivity and the order, cashier and refund screens it leads to. A
 * signed-in stub server is started in setUp and closed in tearDown. open(tab) starts the orders
 * screen on one tab through the "initTabNum" extra, and list finds the RecyclerView inside the
 * fragment showing that tab. Taps go through ShopCartTest.click, which sleeps before each tap and
 * idles the main looper after it. After the key steps the test reads the server's own records
 * through data, so it checks what reached the server and not only what the screen shows.
 * ShadowNullTextToast is installed for every test here.
 */
package cn.com.alvobex.old.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.alvobex.old.activity.shop.ShopCartTest.child;
import static cn.com.alvobex.old.activity.shop.ShopCartTest.click;
import static cn.com.alvobex.old.activity.shop.ShopCartTest.count;
import static cn.com.alvobex.old.activity.shop.ShopCartTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import business.mine.MineScreens;
import com.alvobex.passport.ShadowNullTextToast;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.com.alvobex.bayuwen.activity.OrderDetailActivity;
import cn.com.alvobex.bayuwen.activity.OrderTuifeeDetailActivity;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.MyOrderNewActivity;
import cn.com.alvobex.old.activity.OrderTuifeeListActivity;
import cn.com.alvobex.old.fragment.PaidOrderFragment;
import cn.com.alvobex.old.fragment.PendingPaymentFragment;
import cn.com.alvobex.old.fragment.PurchaseOrderFragment;
import cn.com.alvobex.old.fragment.RefundOrderFragment;
import testsupport.StubServer;

/**
 * The course orders screen (my orders, four tabs) of parent01, signed in, against the server
 * stand-in: the purchase list, unpaid orders (detail, cancel, pay at the cashier), paid ones
 * (refund with a reason) and the refunds (their progress).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class CourseOrderTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startSignedIn returns a server with the parent account already signed in; it is kept so
        // tearDown can close it.
        server = MineScreens.startSignedIn();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void purchaseEntryDeletedAndUnpaidOrderCancelledFromItsDetail() throws Exception {
        MyOrderNewActivity orders = open(0);
        // Each tab's list loads after the screen opens, so the row count is awaited before any row
        // is touched.
        MineScreens.await(() -> count(list(orders, PurchaseOrderFragment.class, R.id.fragment_po_recyclerView)) == 1);
        click(child(list(orders, PurchaseOrderFragment.class, R.id.fragment_po_recyclerView), 0).findViewById(R.id.item_order_select_iv));
        // Selecting an entry shows right_title, which is then tapped to delete it.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.right_title).getVisibility());
        click(orders.findViewById(R.id.right_title));
        MineScreens.await(() -> "删除成功".equals(MineScreens.toast()));
        // An empty cart read back from the server shows the delete reached it, not just the
        // screen.
        assertEquals(0, data("v2/cart").size());

        // my_order_bt2 switches to the unpaid tab, whose fragment is then found by its type.
        click(orders.findViewById(R.id.my_order_bt2));
        RecyclerView unpaid = list(orders, PendingPaymentFragment.class, R.id.fragment_order_recyclerView);
        MineScreens.await(() -> count(unpaid) == 1);
        click(child(unpaid, 0));
        OrderDetailActivity detail = MineScreens.next();
        // The detail fills after its request, so the price is awaited before the course row is
        // read.
        MineScreens.await(() -> "￥1280.00".equals(text(detail, R.id.need_price)));
        assertEquals("三年级秋季阅读写作", ((android.widget.TextView) ((android.view.ViewGroup) detail.findViewById(R.id.ke_layout))
                .getChildAt(0).findViewById(R.id.item_order_title)).getText().toString());
        // order_d_bt1 cancels the order; the detail finishes, and the myorder query that returned
        // the order now returns nothing.
        click(detail.findViewById(R.id.order_d_bt1));
        MineScreens.await(detail::isFinishing);
        assertEquals(0, data("v2/order/myorder?type=2").size());
    }

    @Test
    public void unpaidOrderTakenToTheCashierFromItsDetailStaysUnpaid() throws Exception {
        MyOrderNewActivity orders = open(1);
        RecyclerView unpaid = list(orders, PendingPaymentFragment.class, R.id.fragment_order_recyclerView);
        MineScreens.await(() -> count(unpaid) == 1);
        click(child(unpaid, 0));
        OrderDetailActivity detail = MineScreens.next();
        MineScreens.await(() -> "￥1280.00".equals(text(detail, R.id.need_price)));
        // weixin_pay is chosen before order_d_bt2, so the cashier opens with that channel and
        // shows it as "微信支付".
        click(detail.findViewById(R.id.weixin_pay));
        click(detail.findViewById(R.id.order_d_bt2));
        PayActivity cashier = MineScreens.next();
        assertEquals("1280.00", text(cashier, R.id.tv_price));
        assertEquals("微信支付", text(cashier, R.id.tv_pay_type));
        // The stand-in hands back the wallet's parameters; the WeChat client here can't pay them.
        click(cashier.findViewById(R.id.ll_pay));
        // contains is used so the toast matches even with other words around the refusal.
        MineScreens.await(() -> MineScreens.toast().contains("不支持微信支付"));
        // Payment never completed, so the server still lists the order as unpaid.
        assertEquals(1, data("v2/order/myorder?type=2").size());
    }

    @Test
    public void theCashierTurnedOnItsSideStaysOpen() throws Exception {
        // setup runs the cashier through create, start and resume with an order number, a price
        // and one pay channel as extras.
        ActivityController<PayActivity> cashier = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order_num", "N1")
                        .putExtra("order_price", "1280.00").putExtra("pay_channel", new String[]{"2"})).setup();
        // The first instance is kept because recreate replaces it with a new one, as a rotation
        // does.
        PayActivity turned = cashier.get();
        cashier.recreate();
        // The page made again shares the turned page's place in the task: a finish from the old
        // one would close it.
        assertFalse(turned.isFinishing());
        assertEquals("1280.00", text(cashier.get(), R.id.tv_price));
    }

    @Test
    public void paidCourseRefundedWithAReasonThenFollowedInTheRefunds() throws Exception {
        MyOrderNewActivity orders = open(2);
        RecyclerView paid = list(orders, PaidOrderFragment.class, R.id.fragment_order_recyclerView);
        MineScreens.await(() -> count(paid) == 1);
        click(child(paid, 0));
        OrderDetailActivity detail = MineScreens.next();
        click(detail.findViewById(R.id.order_d_bt2));
        OrderTuifeeListActivity courses = MineScreens.next();
        ListView rows = courses.findViewById(R.id.tuifee_l_list);
        // The reasons load with the page; a course tapped before they came shows an empty popup.
        MineScreens.await(() -> {
            // Each retry taps row 0 again, which opens a new popup whose reason list is counted;
            // the loop stops once two reasons are shown.
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            return ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tuifee_reason_list)).getCount() == 2;
        });
        ListView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tuifee_reason_list);
        // Picking reason 0 sends the refund; the course list screen then finishes and the success
        // toast appears.
        reasons.performItemClick(null, 0, 0);
        MineScreens.await(courses::isFinishing);
        MineScreens.await(() -> "申请退费成功".equals(MineScreens.toast()));
        JSONArray refunds = data("v2/refund/list");
        // The course title on the first refund record the server holds shows which course was
        // refunded.
        assertEquals("三年级秋季古诗词", refunds.getJSONObject(0).getJSONObject("course").getString("title"));

        // The orders screen is opened again on tab 3, so the refunds list loads afresh from the
        // server.
        MyOrderNewActivity again = open(3);
        RecyclerView refundList = list(again, RefundOrderFragment.class, R.id.fragment_order_recyclerView);
        MineScreens.await(() -> count(refundList) == 2);
        click(child(refundList, 0));
        OrderTuifeeDetailActivity progress = MineScreens.next();
        // The progress screen loads the reason, the step text and the amount after opening, so the
        // first field is awaited.
        MineScreens.await(() -> "时间冲突".equals(text(progress, R.id.tui_type)));
        assertEquals("提交申请", text(progress, R.id.tui_text));
        assertEquals("￥990.00", text(progress, R.id.tui_detail_price));
    }

    /**
     * The tab index travels as "initTabNum"; in these tests 0 to 3 open the purchase, unpaid, paid
     * and refund tabs.
     */
    private static MyOrderNewActivity open(int tab) {
        return MineScreens.start(MyOrderNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderNewActivity.class).putExtra("initTabNum", tab));
    }

    /** The list of the tab held by a fragment of the type. */
    private static RecyclerView list(Activity orders, Class<? extends Fragment> tab, int id) {
        // Fragments are checked in the manager's order; the first one of the requested type that
        // already has a view wins.
        for (Fragment f : ((MyOrderNewActivity) orders).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        // null is returned when no fragment of that type has created its view yet.
        return null;
    }

    /** parent01's data at a stand-in path, as a list ("orders" of an order page). */
    private JSONArray data(String path) {
        // user_id=10001 is joined with "&" if the path already has a query and with "?" otherwise,
        // so "v2/order/myorder?type=2" becomes "v2/order/myorder?type=2&user_id=10001" and
        // "v2/cart" becomes "v2/cart?user_id=10001".
        try (InputStream in = new URL(server.baseUrl() + path + (path.contains("?") ? "&" : "?") + "user_id=10001").openStream()) {
            Object data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
            // The "data" field is either a JSON array or an object holding an "orders" array; any
            // other shape fails the cast.
            return data instanceof JSONArray ? (JSONArray) data : ((com.alibaba.fastjson.JSONObject) data).getJSONArray("orders");
        } catch (Exception e) {
            // Any network or parse error becomes an AssertionError, so the test fails with the
            // cause attached.
            throw new AssertionError(e);
        }
    }
}
