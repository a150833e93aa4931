/*
 * Drives the shop screens under Robolectric against a StubServer that MineScreens starts with
 * parent01 signed in, and checks both what the screens show and what the server then holds. Each
 * test opens a screen, waits for its asynchronous loads with MineScreens.await, taps views with
 * the click and child helpers from ShopCartTest, and follows each newly started activity with
 * MineScreens.next. The get, post and orders helpers call the server's HTTP paths for user 10001
 * directly, either to seed state before a screen opens or to confirm the changes a screen caused.
 * Helpers such as buyNow, pickPicture, tabList and logistics wrap UI paths that several tests
 * repeat.
 */
package cn.com.alvobex.old.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.alvobex.old.activity.shop.ShopCartTest.child;
import static cn.com.alvobex.old.activity.shop.ShopCartTest.click;
import static cn.com.alvobex.old.activity.shop.ShopCartTest.count;
import static cn.com.alvobex.old.activity.shop.ShopCartTest.text;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import business.mine.MineScreens;
import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.AddressAddActivity;
import testsupport.StubServer;

/**
 * The shop from the route centre's /old/myShop to an order: goods from the home page bought now,
 * the delivery address filled on the way, the order placed and left unpaid by the payment
 * stand-in, then cancelled from the to-pay list; a special of the home page opens its page; an
 * order's parcels and their traces. parent01 (no address yet, balance 128.50) is signed in through
 * the program's login page; the server stand-in keeps the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class ShopOrderTest {

    /**
     * Server for the current test: set in setUp and closed in tearDown, so each test begins with a
     * freshly started server, and every helper builds its URLs from this server's baseUrl.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts with a user already signed in, so screens that require a login open
        // directly.
        server = MineScreens.startSignedIn();
    }

    @After
    public void tearDown() {
        // Closing after every test releases the server so that the next setUp can start a new one.
        server.close();
    }

    @Test
    public void homeGoodsBoughtNowMakeAnUnpaidOrderThatCanBeCancelled() throws Exception {
        ShopActivity shop = MineScreens.open("/old/myShop");
        RecyclerView recommend = shop.findViewById(R.id.shop_recommend);
        // The recommend list fills asynchronously, so tapping before its two rows exist would find
        // no child; the row at index 1 is the goods that is bought again later as goods_id 102.
        MineScreens.await(() -> count(recommend) == 2);
        click(child(recommend, 1));
        Activity detail = MineScreens.next();
        MineScreens.await(() -> "田字格练习本".equals(text(detail, R.id.goods_name)));

        // No address yet: buying asks for one, and the address form wants every field.
        buyNow(detail);
        // With no saved address, buying shows this dialog instead of the pay screen; confirming it
        // opens the address form.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure));
        AddressAddActivity form = MineScreens.next();
        // Saving the empty form first shows that validation runs before any request: a toast
        // appears and the form stays open.
        click(form.findViewById(R.id.add_address_save));
        MineScreens.await(() -> "请填写收货人姓名".equals(MineScreens.toast()));
        ((EditText) form.findViewById(R.id.a_a_name)).setText("张家长");
        ((EditText) form.findViewById(R.id.a_a_phone)).setText("13800000001");
        click(form.findViewById(R.id.a_a_address));
        // The region field opens a picker popup; confirming its default selection fills the
        // region, leaving only the street line to type.
        click(latestPopup().getContentView().findViewById(R.id.btn_myinfo_sure));
        ((EditText) form.findViewById(R.id.a_a_addressev)).setText("学院路1号");
        click(form.findViewById(R.id.add_address_save));
        // The form finishes only after a successful save, so the wait guarantees the address
        // exists before the second purchase.
        MineScreens.await(form::isFinishing);
        MineScreens.await(() -> "保存成功".equals(MineScreens.toast()));

        // Bought again with the address: the confirmation takes the balance first (8.00 goods and
        // 10.00 freight under the 99.00 free-shipping amount are covered); without it 18.00 is due.
        Activity again = MineScreens.start(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("goods_id", "102"));
        // The screen is started directly with goods_id 102 rather than through the home list, and
        // buying waits until the name has loaded.
        MineScreens.await(() -> "田字格练习本".equals(text(again, R.id.goods_name)));
        // Now that an address exists, buyNow leads straight to the pay screen.
        buyNow(again);
        ShopPayActivity pay = MineScreens.next();
        // The balance is applied by default: 8.00 + 10.00 freight = 18.00, and the balance of
        // 128.50 covers it, so the price due is 0.00.
        MineScreens.await(() -> "¥0.00".equals(text(pay, R.id.real_price)));
        click(pay.findViewById(R.id.account_relayout));
        // Tapping the balance row asks for confirmation; cancelling turns the balance off, and the
        // full 18.00 becomes due.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel));
        MineScreens.await(() -> "¥18.00".equals(text(pay, R.id.real_price)));

        // WeChat pay needs the client; with it the order is placed and the stand-in leaves it unpaid.
        click(pay.findViewById(R.id.weixin_pay));
        // At this point no payment client is installed, so paying only shows a toast, and
        // orders("0") confirms that no order was created.
        click(pay.findViewById(R.id.go_pay));
        MineScreens.await(() -> "请安装微信客户端".equals(MineScreens.toast()));
        assertEquals(0, orders("0").size());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        // Installing a package with that name into Robolectric's package manager lets the screen's
        // installed check pass.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(pay.findViewById(R.id.go_pay));
        // Once the client check passes, the order is created on the server and left in status 0
        // (to pay).
        MineScreens.await(() -> orders("0").size() == 1);
        // The server returns the total as number text, so 18.00 reads back as "18.0".
        assertEquals("18.0", orders("0").getJSONObject(0).getString("total"));

        // The to-pay tab lists it; cancelling with a reason closes it.
        ShopOrderActivity list = MineScreens.start(ShopOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class).putExtra("initTabNum", 1));
        // tabList is null until the fragment's view exists, so the null check must come before
        // count.
        MineScreens.await(() -> toPayList(list) != null && count(toPayList(list)) == 1);
        // btn1 on a to-pay row opens the dialog of cancel reasons, whose list loads
        // asynchronously.
        click(child(toPayList(list), 0).findViewById(R.id.item_shop_order_btn1));
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView reasonList = reasons.findViewById(R.id.pop_bottom_rc);
        MineScreens.await(() -> count(reasonList) > 0);
        click(child(reasonList, 0));
        click(reasons.findViewById(R.id.pop_bottom_rc_define));
        MineScreens.await(() -> orders("0").isEmpty());
        // Status 20 holds closed orders; the cancelled order has moved there from status 0.
        assertEquals(1, orders("20").size());
    }

    @Test
    public void aRetriedPaymentThatTheBalanceCoversShowsTheOrderPaid() throws Exception {
        String orderId = unpaidOrderCoveredByBalance();
        // The result screen opens in the failed state for the unpaid order, as it would after a
        // failed payment.
        ShopPayResultActivity result = MineScreens.start(ShopPayResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopPayResultActivity.class)
                        .putExtra("pay_type", ShopPayResultActivity.PAY_STATE_FAILED).putExtra("pay_channel", 2)
                        .putExtra("pay_order_id", orderId));
        assertEquals("支付失败", text(result, R.id.result_tv));
        // The balance covers the whole order, so retrying needs no client: the server marks it
        // paid, and the screen's texts switch to success.
        click(result.findViewById(R.id.continue_pay));
        MineScreens.await(() -> "支付成功".equals(MineScreens.toast()));
        assertEquals("支付成功", text(result, R.id.result_tv));
        assertEquals("回到首页", text(result, R.id.continue_pay));
        // Status 5 is where the paid order now sits.
        assertEquals(1, orders("5").size());
    }

    @Test
    public void aHomeSpecialOpensItsPage() throws Exception {
        // The page asks for the location; the user has allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShopActivity shop = MineScreens.open("/old/myShop");
        RecyclerView specials = shop.findViewById(R.id.recyler_topic);
        // The home page has exactly one special; waiting for it avoids tapping an empty list.
        MineScreens.await(() -> count(specials) == 1);
        click(child(specials, 0));
        ShopWebActivity page = MineScreens.next();
        // The page is checked by the URL that Robolectric's WebView shadow last loaded.
        assertEquals("https://h5.store.example/special/1",
                shadowOf((WebView) page.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    @Test
    public void aHomeCategoryOpensTheShopOnItsClassifyTab() throws Exception {
        ShopActivity shop = MineScreens.open("/old/myShop");
        RecyclerView categories = shop.findViewById(R.id.recyclerview_sub);
        MineScreens.await(() -> count(categories) == 2);
        // The category at index 1 has one goods, which the new shop screen must list.
        click(child(categories, 1));
        // The shop opens on its classify tab with that category's goods (图书: one picture book).
        ShopActivity classify = MineScreens.next();
        RecyclerView goods = classify.findViewById(R.id.rv_sort_right);
        MineScreens.await(() -> count(goods) == 1);
        assertEquals("成语故事绘本", ((TextView) child(goods, 0).findViewById(R.id.course_title)).getText().toString());
        // The classify tab must be the selected tab, not only have its list filled.
        assertTrue(classify.findViewById(R.id.tab_shop_classify).isSelected());
    }

    @Test
    public void ordersAreFoundByAWordOfTheirGoodsName() throws Exception {
        ShopOrderActivity list = MineScreens.start(ShopOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class));
        // right_more_iv opens the order search screen.
        click(list.findViewById(R.id.right_more_iv));
        SearchShopActivity search = MineScreens.next();
        EditText word = search.findViewById(R.id.search_view);
        word.setText("绘本");
        // Only the keyboard's search action submits the word; setting the text alone starts
        // nothing.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopOrderSerchActivity found = MineScreens.next();
        RecyclerView orders = found.findViewById(R.id.order_recyclerView);
        MineScreens.await(() -> count(orders) == 1);
        // Only one order has goods whose name contains the word, and this is its number.
        assertEquals("订单号:S2024080100002", ((TextView) child(orders, 0).findViewById(R.id.item_shop_order_num)).getText().toString());
    }

    @Test
    public void receiptConfirmedThenGoodsCommentedWithAPicture() throws Exception {
        // initTabNum 3 opens the order screen on the tab held by PendingReceiveOrderFragment.
        ShopOrderActivity list = MineScreens.start(ShopOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class).putExtra("initTabNum", 3));
        MineScreens.await(() -> tabList(list, PendingReceiveOrderFragment.class) != null
                && count(tabList(list, PendingReceiveOrderFragment.class)) == 1);
        // btn3 confirms receipt; the dialog's confirm sends it and opens the received screen.
        click(child(tabList(list, PendingReceiveOrderFragment.class), 0).findViewById(R.id.item_shop_order_btn3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        ConfirmDeliverGoodsActivity received = MineScreens.next();
        assertEquals(0, orders("10").size());
        // The confirmed order moves from status 10 to status 15, joining one order that was
        // already there, which gives two.
        assertEquals(2, orders("15").size());

        // Evaluate: four stars, a text and a picture, sent through the upload stand-in.
        click(received.findViewById(R.id.go_evaluate));
        CommitCommentActivity form = MineScreens.next();
        RecyclerView rows = form.findViewById(R.id.recycler_view);
        MineScreens.await(() -> count(rows) == 1);
        ((android.widget.RatingBar) child(rows, 0).findViewById(R.id.rating)).setRating(4);
        ((EditText) child(rows, 0).findViewById(R.id.et)).setText("纸张很好");
        RecyclerView media = child(rows, 0).findViewById(R.id.recycler_view);
        // Tapping the first media cell opens the album picker; pickPicture reads the next started
        // activity, so it must follow this tap directly.
        click(child(media, 0).findViewById(R.id.container));
        pickPicture();
        // right_title sends the comment; the form finishes only after the server accepts it.
        click(form.findViewById(R.id.right_title));
        MineScreens.await(form::isFinishing);
        // The first comment on page 1 for goods 102 is the one just sent.
        JSONObject comment = get("app/goodsusermsg/goods-evaluate?good_id=102&page=1").getJSONArray("list").getJSONObject(0);
        assertEquals("纸张很好", comment.getString("user_msg_text"));
        assertEquals(4, comment.getIntValue("user_msg_level"));
        // user_msg_imgs is stored as JSON array text, so it is parsed to count the pictures.
        assertEquals(1, JSON.parseArray(comment.getString("user_msg_imgs")).size());
    }

    @Test
    public void aCommentedOrderIsDeletedFromTheFinishedTab() throws Exception {
        // The server is told that order detail 9002 has been commented before the list opens, so
        // the finished tab shows that order as commented.
        post("app/goodsusermsg/create-evaluate?user_id=10001&params="
                + URLEncoder.encode("[{\"order_detail_id\":\"9002\",\"user_msg_level\":5}]", "UTF-8"));
        ShopOrderActivity list = MineScreens.start(ShopOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class).putExtra("initTabNum", 4));
        MineScreens.await(() -> tabList(list, ShopOrderFragment2.class) != null
                && count(tabList(list, ShopOrderFragment2.class)) == 1);
        click(child(tabList(list, ShopOrderFragment2.class), 0).findViewById(R.id.item_shop_order_delete_iv));
        // Deleting removes the order from status 15 on the server, not only from the list.
        MineScreens.await(() -> orders("15").isEmpty());
        assertEquals(0, orders("15").size());
        assertEquals("删除成功", MineScreens.toast());
    }

    @Test
    public void aClosedOrderBoughtAgainReachesTheCartAfterTheListIsLeft() throws Exception {
        // An order is created and then cancelled directly on the server, which gives the all tab
        // three rows, the closed one first.
        String orderId = post("app/order/create?user_id=10001&goods_id=102&goods_sku=a1db59c44a3dd6b635711bb05854242c"
                + "&goods_total=1&picked_up=1&pay_channel=2");
        post("app/order/cancel?user_id=10001&reason=x&order_id=" + orderId);
        // Built with ActivityController instead of MineScreens.start so that the test can drive
        // the lifecycle down to destroy.
        ActivityController<ShopOrderActivity> screen = Robolectric.buildActivity(ShopOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class)).setup();
        MineScreens.await(() -> tabList(screen.get(), ShopOrderFragment.class) != null
                && count(tabList(screen.get(), ShopOrderFragment.class)) == 3);
        // Bought again, and the screen is closed before the cart answers.
        child(tabList(screen.get(), ShopOrderFragment.class), 0).findViewById(R.id.item_shop_order_btn1).performClick();
        // Destroying the screen while the add-to-cart request is still in flight checks that the
        // answer still shows its toast and reaches the cart, whose count becomes 1.
        screen.pause().stop().destroy();
        MineScreens.await(() -> "已添加至购物车".equals(MineScreens.toast()));
        assertEquals("已添加至购物车", MineScreens.toast());
        assertEquals(1, get("app/car/count?user_id=10001").getIntValue("count"));
    }

    /** The after-sale form, opened from an order detail's goods row and the apply dialog's confirm. */
    private ApplyAfterSaleActivity openAfterSaleForm() throws Exception {
        // Order S2024080100002 already exists on the server with one goods row that can be
        // refunded.
        Activity detail = MineScreens.start(ShopOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class).putExtra("order_id", "S2024080100002"));
        RecyclerView goods = detail.findViewById(R.id.goodRecyclerView);
        MineScreens.await(() -> count(goods) == 1);
        click(child(goods, 0).findViewById(R.id.apply_refund));
        // The apply dialog's confirm opens the after-sale form for that goods.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ar_confirm_apply));
        ApplyAfterSaleActivity form = MineScreens.next();
        return form;
    }

    @Test
    public void afterSaleNeedsAPictureForADamagedGoodsReason() throws Exception {
        ApplyAfterSaleActivity form = openAfterSaleForm();
        MineScreens.await(() -> "成语故事绘本".equals(text(form, R.id.good_name)));

        // The first reason (damaged goods) wants a description and a picture before it is sent.
        MineScreens.await(() -> {
            // The click is repeated inside the wait until the toast matches, so a tap made before
            // the form has loaded its reasons is tried again.
            form.findViewById(R.id.commit).performClick();
            return "请描述具体原因".equals(MineScreens.toast());
        });
        ((EditText) form.findViewById(R.id.problem_description_edt)).setText("封面破了");
        // With a description given, the next missing item is the picture.
        click(form.findViewById(R.id.commit));
        // The screen's toasts show from a thread of their own.
        MineScreens.await(() -> "请添加视频或者图片".equals(MineScreens.toast()));
        RecyclerView media = form.findViewById(R.id.recycler_view);
        click(child(media, 0).findViewById(R.id.container));
        pickPicture();
        click(form.findViewById(R.id.commit));
        // A request the server accepts opens the refund detail screen, and the sales list count
        // becomes 1.
        RefundDetailActivity refund = MineScreens.next();
        assertNotNull(refund);
        // The stand-in takes a damaged-goods request only with a description and a picture.
        assertEquals(1, get("app/sales/list?user_id=10001").getIntValue("count"));
    }

    @Test
    public void anAfterSaleWhoseUploadIsRefusedSaysWhy() throws Exception {
        ApplyAfterSaleActivity form = openAfterSaleForm();
        MineScreens.await(() -> "成语故事绘本".equals(text(form, R.id.good_name)));
        ((EditText) form.findViewById(R.id.problem_description_edt)).setText("封面破了");
        RecyclerView media = form.findViewById(R.id.recycler_view);
        click(child(media, 0).findViewById(R.id.container));
        pickPicture();
        // The sign-in has ended on the server (signed out elsewhere): the upload token is refused.
        HttpURLConnection logout = (HttpURLConnection) new URL(server.baseUrl() + "userve/user/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("Authorization", service.passport.PassportManager.getInstance().getAuthorization());
        logout.getInputStream().close();
        // The upload fails on the refused token: a login toast appears, the form stays open, and
        // no after-sale is stored.
        click(form.findViewById(R.id.commit));
        MineScreens.await(() -> "请先登录".equals(MineScreens.toast()));
        assertEquals("请先登录", MineScreens.toast());
        assertFalse(form.isFinishing());
        assertEquals(0, get("app/sales/list?user_id=10001").getIntValue("count"));
    }

    @Test
    public void aPickedAfterSalePictureShowsWithoutTheCameraIcon() throws Exception {
        ApplyAfterSaleActivity form = openAfterSaleForm();
        RecyclerView media = form.findViewById(R.id.recycler_view);
        // Before any pick, the media list holds a single cell, which the tap uses to open the
        // picker.
        MineScreens.await(() -> count(media) == 1);
        click(child(media, 0).findViewById(R.id.container));
        pickPicture();
        MineScreens.await(() -> count(media) == 2);
        // After the pick there are two cells: the first hides its pic view and the second shows
        // the picked picture.
        assertNotEquals(android.view.View.VISIBLE, child(media, 0).findViewById(R.id.pic).getVisibility());
        assertEquals(android.view.View.VISIBLE, child(media, 1).findViewById(R.id.pic).getVisibility());
    }

    @Test
    public void theAfterSaleTypeRowDoesNotSendTheForm() throws Exception {
        ApplyAfterSaleActivity form = openAfterSaleForm();
        MineScreens.await(() -> !text(form, R.id.refund_amount_num).isEmpty());
        // The refund amount comes from the order's goods and appears once the form has loaded.
        assertEquals("¥ 45.00", text(form, R.id.refund_amount_num));

        // Tapping the type row sends nothing: no "请描述具体原因" check, the form stays open.
        click(form.findViewById(R.id.after_sale_type_layout));
        MineScreens.await(() -> "请描述具体原因".equals(MineScreens.toast()));
        assertNotEquals("请描述具体原因", MineScreens.toast());
        assertFalse(form.isFinishing());
        assertEquals(0, get("app/sales/list?user_id=10001").getIntValue("count"));
    }

    @Test
    public void anAfterSaleReturnModeIsChosenInItsDialog() throws Exception {
        ApplyAfterSaleActivity form = openAfterSaleForm();
        MineScreens.await(() -> "快递寄回".equals(text(form, R.id.return_mode_content)));

        // The return mode row opens a dialog; choosing the campus option changes its prompt before
        // confirm.
        click(form.findViewById(R.id.return_mode_layout));
        Dialog modes = ShadowDialog.getLatestDialog();
        click(modes.findViewById(R.id.campus_rb));
        assertEquals("把商品送到就近校区", ((TextView) modes.findViewById(R.id.dialog_rm_prompt)).getText().toString());
        click(modes.findViewById(R.id.dialog_rm_confirm));
        // Confirm writes the chosen mode back into the form's row.
        assertEquals("送回校区", text(form, R.id.return_mode_content));
    }

    @Test
    public void logisticsShowAParcelsTracesOrTheParcelsOfAnOrder() throws Exception {
        // one parcel: its courier, number and traces
        ViewLogisticsActivity one = logistics("S2024080100002");
        // With a single parcel, the traces are shown on this screen itself: three of them.
        MineScreens.await(() -> count(one.findViewById(R.id.logisticsdetail_recyclerview)) == 3);
        assertEquals("顺丰速运", text(one, R.id.deliver_name));
        assertEquals("SF1000000002", text(one, R.id.deliver_number));

        // two parcels: a row each, which opens that parcel's traces
        ViewLogisticsActivity two = logistics("S2024090100001");
        RecyclerView parcels = two.findViewById(R.id.logistic_recyclerview);
        MineScreens.await(() -> count(parcels) == 2);
        assertEquals("顺丰速运：SF1000000003",
                ((android.widget.TextView) child(parcels, 1).findViewById(R.id.logistic_num)).getText().toString());
        // With two parcels, each row opens a separate screen showing that parcel's traces.
        click(child(parcels, 1));
        ViewLogisticsDetailActivity parcel = MineScreens.next();
        MineScreens.await(() -> count(parcel.findViewById(R.id.logisticsdetail_recyclerview)) == 1);
        assertEquals("SF1000000003", text(parcel, R.id.deliver_number));
    }

    /** An order's logistics, opened from the logistics row of its detail page. */
    private static ViewLogisticsActivity logistics(String orderId) throws Exception {
        Activity detail = MineScreens.start(ShopOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class).putExtra("order_id", orderId));
        // The logistics row is shown only after the detail has loaded, so it is waited for before
        // tapping.
        MineScreens.await(() -> detail.findViewById(R.id.wuliu_relay).getVisibility() == android.view.View.VISIBLE);
        click(detail.findViewById(R.id.wuliu_relay));
        return MineScreens.next();
    }

    /** The album picker, opened by the tap before, hands back one picture. */
    private static void pickPicture() throws Exception {
        // The intent started by the previous tap must be the album picker; otherwise the picture
        // would be handed to nothing.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), picker.getComponent().getClassName());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 8x8 PNG is written so that the path handed back exists and can be uploaded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile file = new AlbumFile();
        file.setPath(png.getPath());
        file.setMediaType(AlbumFile.TYPE_IMAGE);
        // The album's static result callback is called directly with a one-file list, as the
        // picker would do on a pick.
        AlbumActivity.sResult.onAction(new ArrayList<>(java.util.List.of(file)));
        // Lets the looper run the work the callback posted before the caller checks the screen.
        MineScreens.idle();
    }

    /** Buy now on a goods page: the spec popup, its first value, confirm. */
    private static void buyNow(Activity detail) throws InterruptedException {
        click(detail.findViewById(R.id.immediate_buy));
        PopupWindow popup = latestPopup();
        RecyclerView groups = popup.getContentView().findViewById(R.id.recyclerview);
        // Chooses the first value of the first spec group, enough for confirm to accept.
        click(((ViewGroup) child(groups, 0).findViewById(R.id.discover_flow_layout)).getChildAt(0));
        click(popup.getContentView().findViewById(R.id.confirm_tv));
    }

    /** The list of the to-pay tab (the order screen's second page). */
    private static RecyclerView toPayList(ShopOrderActivity list) {
        // ShopOrderFragment3 holds the to-pay tab.
        return tabList(list, ShopOrderFragment3.class);
    }

    /** The list of the order screen's tab held by a fragment of the type. */
    private static RecyclerView tabList(ShopOrderActivity list, Class<?> tab) {
        // Returns the list of the first fragment of the type whose view exists; fragments without
        // a view are skipped.
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.fragment_so_recyclerView);
            }
        }
        // Null while the tab's fragment or its view is not yet created; callers wait for a
        // non-null result.
        return null;
    }

    private static PopupWindow latestPopup() {
        // Fails the test at once if the tap opened no popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    /** parent01's orders in a state (0 to pay, 20 closed), as the stand-in holds them. */
    private JSONArray orders(String status) {
        // The order list is under data; an empty array means no orders in that status.
        return get("app/order/order-list?user_id=10001&page=1&status=" + status).getJSONArray("data");
    }

    /** An order of one exercise book (goods 102, its spec code, picked up) that the balance pays in full, still unpaid. */
    private String unpaidOrderCoveredByBalance() throws Exception {
        // Like post, but with balance 8.00, which equals the goods price, so the balance pays the
        // order in full.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "app/order/create?user_id=10001&goods_id=102"
                + "&goods_sku=a1db59c44a3dd6b635711bb05854242c&goods_total=1&picked_up=1&balance=8.00&pay_channel=2").openConnection();
        post.setRequestMethod("POST");
        try (InputStream in = post.getInputStream()) {
            // data holds the new order id that the result screen is started with.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
        }
    }

    /** The data of a stand-in answer to a POST, as text. */
    private String post(String path) throws Exception {
        // The answer's data is returned as text, which for create is an order id.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        post.setRequestMethod("POST");
        try (InputStream in = post.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
        }
    }

    /** The data of a stand-in answer. */
    private JSONObject get(String path) {
        // Checked exceptions are rethrown as AssertionError so that the lambdas passed to await
        // can call get.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
