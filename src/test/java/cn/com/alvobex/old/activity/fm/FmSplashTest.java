/*
 * Robolectric tests of where FmSplashActivity goes once its delay ends. setUp points a StubServer
 * at the app and sets two preferences: privacy protocol agreed and first use done. Each test opens
 * the splash, runs the main looper forward by FmSplashActivity.splashDelay so the delayed step
 * fires, and checks which screen was started. Tests that clear the agreement flag go on into
 * PrivacyProtocolActivity and drive its button and its JsBridge.
 */
package cn.com.alvobex.old.activity.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.alvobex.old.activity.HomeScreens;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.MainActivity;
import cn.com.alvobex.old.activity.PrivacyProtocolActivity;
import cn.com.alvobex.old.activity.WebActivity;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import testsupport.StubServer;

/**
 * The fm splash, started by its intent (nothing in the app opens it): once the privacy agreement
 * is accepted and the guide was shown, it goes on to the old main screen after its delay; before
 * that it opens the privacy protocol page, whose button accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FmSplashTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        // With both flags true the splash goes straight to MainActivity; a test turns the
        // agreement back to false before opening the splash to take the other path.
        SharedPreferenceUtil.putBoolean(app, SharedPreferenceUtil.AttrInfo.IS_AGREE_PRIVACY_PROTOCOL, true);
        SharedPreferenceUtil.putBoolean(app, SharedPreferenceUtil.AttrInfo.PROP_FIRST_USE, true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void goesOnToTheOldMainScreen() {
        FmSplashActivity splash = HomeScreens.open(FmSplashActivity.class, new Intent(app, FmSplashActivity.class));
        // idleFor advances the paused main looper by exactly the splash delay, running the posted
        // navigation without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FmSplashActivity.splashDelay));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void beforeTheAgreementItOpensThePrivacyProtocol() {
        // The flag is changed before open, so the splash reads false when its delay ends.
        SharedPreferenceUtil.putBoolean(app, SharedPreferenceUtil.AttrInfo.IS_AGREE_PRIVACY_PROTOCOL, false);
        HomeScreens.open(FmSplashActivity.class, new Intent(app, FmSplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FmSplashActivity.splashDelay));
        // The protocol screen is built from the very intent the splash started, so it gets the
        // same extras.
        PrivacyProtocolActivity protocol = HomeScreens.open(PrivacyProtocolActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("https://xs.reading.example/privacyAgreement",
                shadowOf((WebView) protocol.findViewById(R.id.commonWebView)).getLastLoadedUrl());

        protocol.findViewById(R.id.i_know_btn).performClick();
        // The button writes the flag back as true; the default of false means a missing flag fails
        // the assertion.
        assertTrue(SharedPreferenceUtil.getBoolean(app, SharedPreferenceUtil.AttrInfo.IS_AGREE_PRIVACY_PROTOCOL, false));
    }

    @Test
    public void aPageOfAnotherSiteOpenedFromTheAgreementOpensNoPage() {
        SharedPreferenceUtil.putBoolean(app, SharedPreferenceUtil.AttrInfo.IS_AGREE_PRIVACY_PROTOCOL, false);
        HomeScreens.open(FmSplashActivity.class, new Intent(app, FmSplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FmSplashActivity.splashDelay));
        PrivacyProtocolActivity protocol = HomeScreens.open(PrivacyProtocolActivity.class, shadowOf(app).getNextStartedActivity());
        WebView webView = protocol.findViewById(R.id.commonWebView);
        // The agreement page's bridge is taken from the WebView's shadow under "android", as on
        // the web page screen.
        PrivacyProtocolActivity.JsBridge bridge = (PrivacyProtocolActivity.JsBridge) shadowOf(webView).getJavascriptInterface("android");

        // The user follows a link of the agreement to another site, whose page calls the bridge.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://news.example/today", null);
        bridge.pushWebview("{\"url\":\"https://news.example/more\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back on the agreement's site, its pages open the web page screen.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://xs.reading.example/privacyAgreement", null);
        bridge.pushWebview("{\"url\":\"https://xs.reading.example/userAgreement\"}");
        // getNextStartedActivity removes each intent it returns, so the null above and the
        // WebActivity here are separate starts.
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
