/*
 * Robolectric tests that drive WebActivity against a signed-in StubServer, with the page's script
 * calls made by hand. Each test grants location, storage and camera permissions and opens a web
 * screen, either from a shop banner or directly with a "WebActivity_data" URL extra. It then takes
 * the JsBridge registered under "android" from the WebView's shadow and calls it as page script
 * would. Screens started by the bridge are collected with MineScreens.next. The third test reports
 * page starts to the WebViewClient by hand to change which site the page is on before calling the
 * bridge.
 */
package cn.com.alvobex.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import business.mine.MineScreens;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.shop.ShopActivity;
import cn.com.alvobex.old.activity.shop.ShopOrderActivity;
import testsupport.StubServer;

/**
 * The web page screen as the shop opens it: a web banner on the shop's home loads its link with
 * the banner's name as title, and the page's "android" bridge reaches the app's screens and the
 * bank's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void shopBannerOpensItsPageAndThePageBridgeOpensUnpaidOrders() throws Exception {
        // The try-with-resources block closes the server even when an assertion fails, so the next
        // test can start its own.
        try (StubServer server = MineScreens.startSignedIn()) {
            // The permissions are granted on the application's shadow before any screen opens, so
            // every screen below finds them already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            ShopActivity shop = MineScreens.open("/old/myShop");
            ViewGroup banners = shop.findViewById(R.id.shop_vp);
            String image = "https://img.store.example/banner2.png";
            // Banners load asynchronously, so the test waits until a view tagged with the banner's
            // image URL exists; clicking before that would call performClick on null.
            MineScreens.await(() -> banners.findViewWithTag(image) != null);
            banners.findViewWithTag(image).performClick();

            WebActivity page = MineScreens.next();
            WebView webView = page.findViewById(R.id.web_webview);
            // The shadow records the last URL passed to the WebView, so this checks that the
            // banner's link was loaded rather than its image URL.
            assertEquals("https://h5.store.example/read", shadowOf(webView).getLastLoadedUrl());
            assertEquals("阅读季", ((TextView) page.findViewById(R.id.title_name)).getText().toString());

            // The bridge is fetched by the same name page script uses, then cast to
            // WebActivity.JsBridge so its methods can be called straight from Java.
            WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowOf(webView).getJavascriptInterface("android");
            bridge.goNativeUnpaidOrder();
            Activity orders = MineScreens.next();
            assertTrue(orders instanceof ShopOrderActivity);
            // The default 0 is returned only when the extra is missing, so reading 1 shows the
            // bridge passed the tab index on.
            assertEquals(1, orders.getIntent().getIntExtra("initTabNum", 0));
            // The web page finishes itself after handing off to the orders screen.
            assertTrue(page.isFinishing());

            // The bank's pages open in their own web screen.
            bridge.goToZhWebActivity("{\"url\":\"https://pay.bank.example/account\"}");
            ZhPayWebActivity bank = MineScreens.next();
            assertEquals("https://pay.bank.example/account",
                    shadowOf((WebView) bank.findViewById(R.id.zh_pay_common_webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void onlineTheBankPageIsNotCoveredByNoNetwork() throws Exception {
        try (StubServer server = MineScreens.startSignedIn()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            // Starting the screen with the URL extra skips the shop and banner steps the first
            // test goes through.
            WebActivity page = MineScreens.start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                    .putExtra("WebActivity_data", "https://h5.store.example/read"));
            WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowOf((WebView) page.findViewById(R.id.web_webview))
                    .getJavascriptInterface("android");
            bridge.goToZhWebActivity("{\"url\":\"https://pay.bank.example/account\"}");
            ZhPayWebActivity bank = MineScreens.next();
            // Online, the user sees the bank's page, not the "no network" view over it.
            assertEquals(View.GONE, bank.findViewById(R.id.process_layout_activity).getVisibility());
        }
    }

    @Test
    public void aPageOfAnotherSiteOpenedFromThePageGetsNoAnswerFromTheBridge() throws Exception {
        try (StubServer server = MineScreens.startSignedIn()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            WebActivity page = MineScreens.start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                    .putExtra("WebActivity_data", "https://h5.store.example/read"));
            WebView webView = page.findViewById(R.id.web_webview);
            WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowOf(webView).getJavascriptInterface("android");

            // The user follows a link of the page to another site, whose page calls the bridge.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://news.example/today", null);
            bridge.goNativeUnpaidOrder();
            // getNextStartedActivity returning null means no intent at all was started while the
            // page was on the other site.
            assertNull(shadowOf(page).getNextStartedActivity());
            assertFalse(page.isFinishing());

            // Back on the store's pages, the bridge answers again.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://h5.store.example/read/2", null);
            bridge.goNativeUnpaidOrder();
            assertEquals(ShopOrderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
