package cn.com.alvobex.old.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import business.mine.MineScreens;
import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.com.alvobex.old.R;
import testsupport.StubServer;

/**
 * The shop's goods detail and cart, opened as the shop's lists open them (intents with the goods
 * id), for parent01 signed in through the program's login page, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class ShopCartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void detailShowsGoodsAndCartAddsChangesAndClears() throws Exception {
        Activity detail = MineScreens.start(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("goods_id", "101"));
        MineScreens.await(() -> !text(detail, R.id.goods_name).isEmpty());
        assertEquals("中性笔套装", text(detail, R.id.goods_name));

        // Add to cart: the spec popup, the second colour (blue, 3 in stock), confirm.
        click(detail.findViewById(R.id.addcart_tv));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        RecyclerView groups = popup.getContentView().findViewById(R.id.recyclerview);
        click(((ViewGroup) child(groups, 0).findViewById(R.id.discover_flow_layout)).getChildAt(1));
        click(popup.getContentView().findViewById(R.id.confirm_tv));
        MineScreens.await(() -> cartLines().size() == 1);

        Activity cart = MineScreens.start(ShopCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class));
        RecyclerView lines = cart.findViewById(R.id.available_recyclerview);
        MineScreens.await(() -> count(lines) == 1);
        click(child(lines, 0).findViewById(R.id.add_tv));
        MineScreens.await(() -> cartLines().getJSONObject(0).getIntValue("total") == 2);
        click(child(lines, 0).findViewById(R.id.add_tv));
        MineScreens.await(() -> cartLines().getJSONObject(0).getIntValue("total") == 3);
        // Only 3 in stock: a fourth is refused on the screen and the cart keeps 3.
        String refusal = "该商品不能购买更多哦";
        // (a sign-in event reloads the cart at its own time: a reload answered before the third
        // change may show 2 again, and then one more tap is needed to reach the stock)
        for (int i = 0; i < 2 && !com.alvobex.passport.PassportScreens.showed(refusal); i++) {
            click(child(lines, 0).findViewById(R.id.add_tv));
            // (a change answered late may toast after it, so the refusal is looked for among all toasts)
            MineScreens.await(() -> com.alvobex.passport.PassportScreens.showed(refusal));
        }
        assertTrue(com.alvobex.passport.PassportScreens.showed(refusal));
        assertEquals(3, cartLines().getJSONObject(0).getIntValue("total"));

        // Edit, select all, delete: the cart empties on the server and on the screen.
        click(cart.findViewById(R.id.right_title));
        click(cart.findViewById(R.id.select_all_iv));
        click(cart.findViewById(R.id.delete_tv));
        MineScreens.await(() -> cartLines().isEmpty());
        MineScreens.await(() -> cart.findViewById(R.id.shop_empty_linear).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.shop_empty_linear).getVisibility());
    }

    @Test
    public void cartSpecPopupSendsAChangedQuantity() throws Exception {
        Activity detail = MineScreens.start(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("goods_id", "101"));
        MineScreens.await(() -> !text(detail, R.id.goods_name).isEmpty());
        click(detail.findViewById(R.id.addcart_tv));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView groups = popup.getContentView().findViewById(R.id.recyclerview);
        click(((ViewGroup) child(groups, 0).findViewById(R.id.discover_flow_layout)).getChildAt(1));
        click(popup.getContentView().findViewById(R.id.confirm_tv));
        MineScreens.await(() -> cartLines().size() == 1);

        // The line's spec popup: the spec stays, the quantity goes to 2, confirm.
        Activity cart = MineScreens.start(ShopCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class));
        RecyclerView lines = cart.findViewById(R.id.available_recyclerview);
        MineScreens.await(() -> count(lines) == 1);
        click(child(lines, 0).findViewById(R.id.goods_classify));
        MineScreens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != popup);
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(edit.findViewById(R.id.add));
        click(edit.findViewById(R.id.confirm_tv));
        MineScreens.await(() -> cartLines().getJSONObject(0).getIntValue("total") == 2);
        assertEquals(2, cartLines().getJSONObject(0).getIntValue("total"));
    }

    static String text(Activity a, int id) {
        CharSequence t = ((TextView) a.findViewById(id)).getText();
        return t == null ? "" : t.toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A tap, a second after the last one (the cart and the pay page drop quick repeats). */
    static void click(View view) throws InterruptedException {
        assertNotNull(view);
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View child(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** parent01's cart lines that can be bought, as the stand-in holds them. */
    private JSONArray cartLines() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "app/car/list").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write("user_id=10001&page_number=1&page_size=10".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONObject("data").getJSONObject("goods_list").getJSONArray("buy");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
