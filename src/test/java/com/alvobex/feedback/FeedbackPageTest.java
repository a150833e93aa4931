/*
 * Starts the app signed in through MineScreens, and each test closes the StubServer afterwards.
 * The feedback page is opened through FeedManager.jumpWeb, as the mine page opens it. The page
 * must load the given URL, and when getUserInfo is called it must pass the token given to jumpWeb
 * to the web view. An empty address leads only to a toast. A picture picked through
 * MatisseActivity is uploaded, and the page's callback receives an address from which the same
 * bytes can be read back.
 */
package com.alvobex.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alvobex.passport.ShadowNullTextToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import component.imageselect.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
        // The token may reach the page through evaluated JavaScript or through a loaded URL, so
        // both are checked. String.valueOf turns a value that was never set into "null" rather
        // than throwing.
        MineScreens.await(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("token-1")
                || String.valueOf(web.getLastLoadedUrl()).contains("token-1"));
        assertTrue(String.valueOf(web.getLastEvaluatedJavascript()).contains("token-1")
                || String.valueOf(web.getLastLoadedUrl()).contains("token-1"));
    }

    @Test
    public void aPageWithoutAddressIsNotOpened() throws Exception {
        FeedManager.getInstance().jumpWeb("token-1", "", "cn.com.alvobex.bayuwen.fileprovider");
        // No page opens, so the toast text is the only sign of the refusal.
        assertEquals("URL或认证参数错误", MineScreens.toast());
    }

    @Test
    public void aPickedPictureIsUploadedAndThePageGetsItsAddress() throws Exception {
        FeedManager.getInstance().jumpWeb("token-1", URL, "cn.com.alvobex.bayuwen.fileprovider");
        FeedBackServiceActivity page = MineScreens.next();
        // CAMERA is granted before selectPicture so that the picker can open without a permission
        // prompt during the run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.selectPicture("1", "cb2", "onPicture");
        MatisseActivity picker = MineScreens.next();

        byte[] picture = "picture-bytes".getBytes(StandardCharsets.UTF_8);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves these known bytes for the picked URI, so the upload reads
        // content that is compared at the end.
        shadowOf(picker.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        // The picker asks the system for content with ACTION_GET_CONTENT. Its answer is supplied
        // here as RESULT_OK with the registered URI.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowWebView web = shadowOf(page.getWebView());
        Pattern stored = Pattern.compile("http://[^\\s'\"]+/files/\\d+/[^\\s'\"]+");
        Supplier<String> sent = () -> web.getLastEvaluatedJavascript() + " " + web.getLastLoadedUrl();
        MineScreens.await(() -> stored.matcher(sent.get()).find());
        Matcher url = stored.matcher(sent.get());
        assertTrue(url.find());
        assertTrue(sent.get().contains("onPicture"));
        // Fetching the address must return exactly the picked bytes, which shows that the upload
        // stored them unchanged.
        try (InputStream in = new URL(url.group()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
