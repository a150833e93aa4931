package cn.com.alvobex.bayuwen.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.base.businessimpl.MagicSpaceBusinessImpl;
import cn.com.alvobex.old.activity.ZhNewPayWebActivity;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import com.alvobex.passport.PassportScreens;
import service.web.system.AgentWebChromeClient;
import testsupport.StubServer;
import service.extension.web.R;

/**
 * The web screens reached by route: the normal page loads the server's page with its title and
 * answers the page's bridge calls; the space page opens in landscape; the hybrid page's pay call
 * opens the cashier, whose bank channel opens the bank's page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void normalPageLoadsTheServersPageAndAnswersItsBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app started as the passport's tests do, its router starting pages from this test's app.
        try (StubServer server = PassportScreens.startApp()) {
            String page = server.baseUrl() + "marketing/userAgreement";
            ARouter.getInstance().build("/webview/normal").withString("url", page)
                    .withString("title", "User agreement").withBoolean("is_display_back", false).navigation(app);
            NormalWebActivity activity = Robolectric.buildActivity(NormalWebActivity.class, started(app)).setup().get();
            WebView webView = activity.getWebView();
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());
            assertEquals(View.GONE, activity.findViewById(R.id.iv_left).getVisibility());

            AgentWebChromeClient chrome = (AgentWebChromeClient) shadowOf(webView).getWebChromeClient();
            chrome.onJsPrompt(webView, page, "{\"handler\":\"UserInfo\",\"action\":\"getUserToken\",\"params\":{},"
                    + "\"callbackId\":\"cb1\",\"callbackFunction\":\"onAppCallback\",\"msgType\":\"async\"}", "", null);
            for (int i = 0; i < 200 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("onAppCallback(\"cb1\","));

            new MagicSpaceBusinessImpl().jumpMagicSpacePage();
            Activity space = Robolectric.buildActivity(HorizontalWebActivity.class, started(app)).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, space.getRequestedOrientation());
            assertEquals(MagicSpaceBusinessImpl.MAGIC_SPACE_URL, shadowOf(((HorizontalWebActivity) space).getWebView()).getLastLoadedUrl());
        }
    }

    @Test
    public void hybridPageLoadsTheServersPageAndItsPayCallOpensTheCashier() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = PassportScreens.startApp()) {
            // The route and arguments the mine page's address and grid entries use.
            String page = server.baseUrl() + "h5/myAddress";
            ARouter.getInstance().build("/webview/hybrid").withString("url", page)
                    .withBoolean("is_display_back", true).navigation(app);
            CommonHybridActivity activity = Robolectric.buildActivity(CommonHybridActivity.class, started(app)).setup().get();
            WebView webView = activity.getWebView();
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());

            AgentWebChromeClient chrome = (AgentWebChromeClient) shadowOf(webView).getWebChromeClient();
            chrome.onJsPrompt(webView, page, "{\"handler\":\"OrderBusiness\",\"action\":\"orderPay\",\"msgType\":\"async\","
                    + "\"callbackId\":\"cb2\",\"callbackFunction\":\"onAppCallback\",\"params\":{\"order_no\":\"N1\","
                    + "\"third_order_no\":\"T1\",\"app_id\":\"1\",\"product_name\":\"Course\",\"order_price\":\"9.9\",\"is_support_zh\":true}}", "", null);
            Intent cashier = null;
            for (int i = 0; i < 200 && cashier == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                cashier = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(25);
            }
            assertEquals(PayActivity.class.getName(), cashier.getComponent().getClassName());
            assertEquals("N1", cashier.getStringExtra("order_num"));
            assertEquals("9.9", cashier.getStringExtra("order_price"));

            // The cashier's bank channel hands back the bank's page, which opens.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, cashier).setup().get();
            RecyclerView channels = pay.findViewById(R.id.rv_pay_channel);
            channels.scrollToPosition(2);
            channels.layout(0, 0, 1080, 1920);
            channels.getLayoutManager().findViewByPosition(2).performClick();
            pay.findViewById(R.id.ll_pay).performClick();
            ZhNewPayWebActivity bank = Robolectric.buildActivity(ZhNewPayWebActivity.class, started(app)).setup().get();
            assertEquals("https://pay.bank.example/order/T1",
                    shadowOf((WebView) bank.findViewById(R.id.zh_pay_common_webView)).getLastLoadedUrl());
        }
    }

    /** The route passes ARouter's interceptors on a worker thread before the page starts. */
    private static Intent started(Application app) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        return intent;
    }
}
