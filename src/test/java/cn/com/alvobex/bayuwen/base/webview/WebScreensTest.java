/*
 * Exercises the app's web screens through real ARouter navigation against a stub server. Each test
 * routes, captures the started Intent with started(), and builds that activity with Robolectric.
 * It then checks what the activity's WebView loaded or evaluated. Calls from the page are
 * simulated by handing JSON messages to the WebView's AgentWebChromeClient.onJsPrompt, and appCall
 * builds those messages for the View handler. Replies to the page are read from the shadow
 * WebView's last evaluated JavaScript. Activities opened by a call are read from the application's
 * or activity's started-activity queue. Every test starts its server with PassportScreens.startApp
 * and closes it through try-with-resources.
 */
package cn.com.alvobex.bayuwen.base.webview;

import static business.video.view.LiveRoomTest.await;
import static business.video.view.LiveRoomTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import business.video.replay.presentation.view.activity.RePlayActivity;
import business.video.view.LiveActivity;
import cn.com.alvobex.bayuwen.base.businessimpl.MagicSpaceBusinessImpl;
import cn.com.alvobex.bayuwen.main.presentation.view.activity.MainActivity;
import cn.com.alvobex.bayuwen.mine.ui.provider.page.CourseFragment;
import cn.com.alvobex.old.activity.ZhNewPayWebActivity;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import com.alvobex.passport.PassportScreens;
import com.login.component.LoginActivity;
import service.web.system.AgentWebChromeClient;
import testsupport.StubServer;
import service.extension.web.R;

/**
 * The web screens reached by route: the normal page loads the server's page with its title and
 * answers the page's bridge calls; the space page opens in landscape; the hybrid page's pay call
 * opens the cashier, whose bank channel opens the bank's page. A page's calls on its screen (the
 * "View" handler): a route, the replay reasons, the title, closing, the login and the page's event
 * function.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void normalPageLoadsTheServersPageAndAnswersItsBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app started as the passport's tests do, its router starting pages from this test's app.
        try (StubServer server = PassportScreens.startApp()) {
            // The page lives under the stub server's base URL, so the loaded URL can be compared
            // exactly.
            String page = server.baseUrl() + "marketing/userAgreement";
            // is_display_back false is what the GONE check on the left icon below relies on.
            ARouter.getInstance().build("/webview/normal").withString("url", page)
                    .withString("title", "User agreement").withBoolean("is_display_back", false).navigation(app);
            // Built from the Intent the route started, so the activity sees the url, title and
            // back extras that were set above.
            NormalWebActivity activity = Robolectric.buildActivity(NormalWebActivity.class, started(app)).setup().get();
            WebView webView = activity.getWebView();
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());
            assertEquals(View.GONE, activity.findViewById(R.id.iv_left).getVisibility());

            AgentWebChromeClient chrome = (AgentWebChromeClient) shadowOf(webView).getWebChromeClient();
            // A UserInfo getUserToken request shaped as the bridge sends it. callbackId cb1 and
            // callbackFunction onAppCallback tell the app how to address its reply.
            chrome.onJsPrompt(webView, page, "{\"handler\":\"UserInfo\",\"action\":\"getUserToken\",\"params\":{},"
                    + "\"callbackId\":\"cb1\",\"callbackFunction\":\"onAppCallback\",\"msgType\":\"async\"}", "", null);
            // The reply is async, so this polls up to 200 times at 25 ms, idling the main looper,
            // until any JavaScript has been evaluated.
            for (int i = 0; i < 200 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Only the start of the reply is checked: the callback function called with the
            // callbackId as its first argument.
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("onAppCallback(\"cb1\","));

            // Routes to the space page. The activity built from the next started Intent must
            // request landscape and load MAGIC_SPACE_URL.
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
            // An OrderBusiness orderPay request. order_no and order_price must reach the cashier
            // Intent as order_num and order_price, and third_order_no T1 shows up later in the
            // bank page's URL.
            chrome.onJsPrompt(webView, page, "{\"handler\":\"OrderBusiness\",\"action\":\"orderPay\",\"msgType\":\"async\","
                    + "\"callbackId\":\"cb2\",\"callbackFunction\":\"onAppCallback\",\"params\":{\"order_no\":\"N1\","
                    + "\"third_order_no\":\"T1\",\"app_id\":\"1\",\"product_name\":\"Course\",\"order_price\":\"9.9\",\"is_support_zh\":true}}", "", null);
            // Polls the hybrid activity's own started queue, because the pay call starts the
            // cashier from that activity.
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
            // Built from the captured cashier Intent, so the pay screen carries the order's number
            // and price.
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, cashier).setup().get();
            RecyclerView channels = pay.findViewById(R.id.rv_pay_channel);
            // Robolectric lays nothing out by itself. The list is scrolled and laid out at 1080 by
            // 1920 before the row at position 2 can be found as a view and clicked.
            channels.scrollToPosition(2);
            channels.layout(0, 0, 1080, 1920);
            channels.getLayoutManager().findViewByPosition(2).performClick();
            // Paying with that channel selected starts the bank web activity. Its WebView must
            // load the bank URL that ends in the third order number, T1.
            pay.findViewById(R.id.ll_pay).performClick();
            ZhNewPayWebActivity bank = Robolectric.buildActivity(ZhNewPayWebActivity.class, started(app)).setup().get();
            assertEquals("https://pay.bank.example/order/T1",
                    shadowOf((WebView) bank.findViewById(R.id.zh_pay_common_webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void routeOnTheMainScreensCourseTabOpensTheLiveRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = PassportScreens.startApp()) {
            // Signed in as user 1001 before the main screen is routed to.
            signInAs("1001");
            ARouter.getInstance().build("/root/page").navigation(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, started(app)).setup().get();
            // The course tab is found by its fragment tag, class_report.
            CourseFragment course = (CourseFragment) main.getSupportFragmentManager().findFragmentByTag("class_report");
            // An exeRoute call whose route carries room_id room-3101. The LiveActivity built from
            // the next started Intent must hold that value as its roomId.
            appCall(course.getWebView(), "exeRoute", "{\"route\":\"eduapp://app.example/view/video/rtc?room_id=room-3101"
                    + "&lesson_id=3101&class_id=31&course_id=301\"}");
            LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started(app)).setup().get();
            assertEquals("room-3101", live.roomId);
        }
    }

    @Test
    public void replayRouteAsksForTheReasonSendsItThenOpensTheReplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = PassportScreens.startApp()) {
            signInAs("1001");
            CommonHybridActivity page = hybrid(app, server.baseUrl() + "h5/course", false);
            WebView webView = page.getWebView();
            // The course page's route to the replay of a lesson the pupil missed.
            appCall(webView, "exeRoute", "{\"route\":\"eduapp://app.example/view/video/replay?course_id=301&class_id=31"
                    + "&lesson_id=3101&pop_replay_apply=true\"}");
            // With pop_replay_apply=true the route shows a reason dialog first, rather than
            // opening the replay at once.
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView reasons = dialog.findViewById(zwwl.business.live.R.id.reason_recyclerview);
            // The reasons arrive from the server, so the list must hold three items before it is
            // measured.
            await(() -> reasons.getAdapter().getItemCount() == 3);
            // Measured 1080 wide and laid out, so the row at position 1 exists as a view whose
            // text can be read and clicked.
            reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            reasons.layout(0, 0, 1080, 1920);
            View second = reasons.getLayoutManager().findViewByPosition(1);
            assertEquals("B.上课时间冲突", ((TextView) second.findViewById(zwwl.business.live.R.id.item_reason_tv)).getText().toString());
            // Choosing the second reason and pressing submit sends it. The test then waits for the
            // dialog to close.
            second.performClick();
            dialog.findViewById(zwwl.business.live.R.id.submit).performClick();
            // The stand-in took the reason: the page is told and the replay opens.
            await(() -> !dialog.isShowing());
            // The page is told through changePop, with apply 0 and the lesson id, before the
            // replay Intent is checked.
            assertEquals("javascript:changePop('{\"apply\":\"0\",\"lesson_id\":\"3101\"}');", shadowOf(webView).getLastEvaluatedJavascript());
            Intent[] replay = new Intent[1];
            // The one-element array lets the lambda hand the Intent it found to the asserts after
            // await.
            await(() -> (replay[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(RePlayActivity.class.getName(), replay[0].getComponent().getClassName());
            assertEquals("3101", replay[0].getStringExtra("lesson_id"));
        }
    }

    @Test
    public void pageSetsTheTitleAndClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = PassportScreens.startApp()) {
            CommonHybridActivity page = hybrid(app, server.baseUrl() + "h5/course", false);
            // setTitle writes the centre title view, and closeView then finishes the activity.
            appCall(page.getWebView(), "setTitle", "{\"title\":\"我的课程\"}");
            assertEquals("我的课程", ((TextView) page.findViewById(R.id.tv_center_title)).getText().toString());
            appCall(page.getWebView(), "closeView", "{}");
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void pageWithoutItsHeaderSetsTheHeadColour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = PassportScreens.startApp()) {
            // With hideheader true, setHeadBackground colours the window's status bar, so that
            // colour is compared with #ff6600 parsed by Color.
            ARouter.getInstance().build("/webview/hybrid").withString("url", server.baseUrl() + "h5/course")
                    .withBoolean("hideheader", true).navigation(app);
            CommonHybridActivity page = Robolectric.buildActivity(CommonHybridActivity.class, started(app)).setup().get();
            appCall(page.getWebView(), "setHeadBackground", "{\"color\":\"#ff6600\"}");
            assertEquals(Color.parseColor("#ff6600"), page.getWindow().getStatusBarColor());
        }
    }

    @Test
    public void pageOfASignedOutProgramOpensTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = PassportScreens.startApp()) {
            CommonHybridActivity page = hybrid(app, server.baseUrl() + "h5/course", false);
            // No sign-in happens in this test, so tryLogin must bring up the LoginActivity.
            appCall(page.getWebView(), "tryLogin", "{}");
            assertTrue(PassportScreens.next() instanceof LoginActivity);
        }
    }

    @Test
    public void eventFunctionThePagePutsHearsTheScreensEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = PassportScreens.startApp()) {
            // Opened with share true, so the share button used below is active on this page.
            CommonHybridActivity page = hybrid(app, server.baseUrl() + "h5/course", true);
            WebView webView = page.getWebView();
            // putArg stores onAppEvent as the page's event dispatch function. The share click is
            // then reported to the page as a call to onAppEvent('setShare').
            appCall(webView, "putArg", "{\"key\":\"eventDispatchFunction\",\"value\":\"onAppEvent\"}");
            page.findViewById(R.id.iv_share).performClick();
            await(() -> "javascript:onAppEvent('setShare');".equals(shadowOf(webView).getLastEvaluatedJavascript()));
        }
    }

    /** The hybrid page by its route, as the mine page's entries open it. */
    private static CommonHybridActivity hybrid(Application app, String page, boolean share) throws InterruptedException {
        // share is passed through as a route extra. Only the event test sets it true.
        ARouter.getInstance().build("/webview/hybrid").withString("url", page).withBoolean("share", share).navigation(app);
        return Robolectric.buildActivity(CommonHybridActivity.class, started(app)).setup().get();
    }

    /** A call on the page's screen as the stand-in's bridge.js sends it (appCall), through the page's chrome client. */
    private static void appCall(WebView webView, String action, String params) {
        ((AgentWebChromeClient) shadowOf(webView).getWebChromeClient()).onJsPrompt(webView, shadowOf(webView).getLastLoadedUrl(),
                "{\"handler\":\"View\",\"action\":\"" + action + "\",\"params\":" + params
                        + ",\"callbackId\":\"cb3\",\"callbackFunction\":\"onAppCallback\",\"msgType\":\"async\"}", "", null);
    }

    /** The route passes ARouter's interceptors on a worker thread before the page starts. */
    private static Intent started(Application app) throws InterruptedException {
        // Polls the application's started queue up to 200 times at 25 ms, idling the main looper
        // each time. Returns null if nothing started in that window.
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        return intent;
    }
}
