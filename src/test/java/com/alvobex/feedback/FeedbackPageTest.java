package com.alvobex.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import business.mine.MineScreens;
import testsupport.StubServer;

/** The feedback web page: opened as the mine page opens it, it loads the service page and hands the page the saved token. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class FeedbackPageTest {

    private static final String URL = "https://kefu.example/h5/serve?product_line=10001";

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void theFeedbackPageLoadsTheServicePageAndGivesItTheToken() throws Exception {
        FeedManager.getInstance().jumpWeb("token-1", URL, "cn.com.alvobex.bayuwen.fileprovider");
        FeedBackServiceActivity page = MineScreens.next();
        ShadowWebView web = shadowOf(page.getWebView());
        assertEquals(URL, web.getLastLoadedUrl());

        page.getUserInfo("cb1", "onUser");
        MineScreens.await(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("token-1")
                || String.valueOf(web.getLastLoadedUrl()).contains("token-1"));
        assertTrue(String.valueOf(web.getLastEvaluatedJavascript()).contains("token-1")
                || String.valueOf(web.getLastLoadedUrl()).contains("token-1"));
    }

    @Test
    public void aPageWithoutAddressIsNotOpened() throws Exception {
        FeedManager.getInstance().jumpWeb("token-1", "", "cn.com.alvobex.bayuwen.fileprovider");
        assertEquals("URL或认证参数错误", MineScreens.toast());
    }
}
