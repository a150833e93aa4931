/*
 * Exercises a web page shown in a WebDialog: the page loads its URL, and bridge messages, which
 * are JSON objects naming a handler, an action and params, get answers. Asynchronous answers come
 * back as evaluated JavaScript of the form callbackFunction("callbackId", ...), and the tests poll
 * the looper until it appears. Synchronous messages go through the static dispatch and return
 * their answer string. Separately, the cache client serves configured MIME types from the server
 * and leaves HTML and other types to the WebView, and a frame from another origin gets no bridge
 * action.
 */
package service.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;

import cn.com.alvobex.bayuwen.InitManager;
import component.toolkit.utils.SPUtils;
import service.extension.web.WebDialog;
import service.extension.web.cache.CacheWebViewClient2;
import service.web.cache.judger.Judger;
import service.web.system.AgentWebChromeClient;
import testsupport.StubServer;

/**
 * A web page in the live room's web panel, its JavaScript bridge, and the resource cache that
 * fetches a page's files from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * An async UserInfo request: its answer is expected as a call to onAppCallback with "cb1" as
     * the first argument, and not as a return value.
     */
    private static final String USER_TOKEN = "{\"handler\":\"UserInfo\",\"action\":\"getUserToken\",\"params\":{},"
            + "\"callbackId\":\"cb1\",\"callbackFunction\":\"onAppCallback\",\"msgType\":\"async\"}";

    @Test
    public void webPanelLoadsThePageAndTheBridgeAnswersIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            String url = server.baseUrl() + "h5/magicCard";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WebDialog dialog = new WebDialog(activity, "", false, true, false, url);
            dialog.show();
            // Runs the queued show and page load so that the shadow has a last-loaded URL to
            // compare.
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = dialog.getWebView();
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());

            // The page's prompt() reaches the bridge named in the message, which calls the page back.
            AgentWebChromeClient chrome = (AgentWebChromeClient) shadowOf(webView).getWebChromeClient();
            // Under the WebChromeClient contract, true means the client consumed the prompt; the
            // message is passed as the prompt text with an empty default value and no
            // JsPromptResult.
            assertTrue(chrome.onJsPrompt(webView, url, USER_TOKEN, "", null));
            // The answer is handed to the main thread by the app's thread manager.
            for (int i = 0; i < 200 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("onAppCallback(\"cb1\","));

            // The page's storage: a value it sets comes back on the next read.
            assertEquals("{\"status\":\"success\"}", AgentWebChromeClient.dispatch(dialog, "{\"handler\":\"Storage\","
                    + "\"action\":\"setValueByKey\",\"msgType\":\"sync\",\"params\":{\"name\":\"k\",\"value\":\"v1\"}}"));
            // The get runs on the same dialog as the set above, so the value "v1" written under
            // name "k" has to be in its answer.
            assertTrue(AgentWebChromeClient.dispatch(dialog, "{\"handler\":\"Storage\",\"action\":\"getValueByKey\","
                    + "\"msgType\":\"sync\",\"params\":{\"name\":\"k\"}}").contains("v1"));

            // An unknown handler or a message that isn't JSON gets no answer.
            assertNull(AgentWebChromeClient.dispatch(dialog, "{\"handler\":\"Nope\",\"action\":\"x\"}"));
            // Malformed input is expected to yield null from dispatch rather than an exception.
            assertNull(AgentWebChromeClient.dispatch(dialog, "not json"));
        }
    }

    @Test
    public void cacheFetchesConfiguredTypesFromTheServerAndSkipsOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            // Caching is switched on and limited to JavaScript in the answers_fe_config
            // preferences before the client is built; this test needs no app initialize.
            SPUtils.getInstance("answers_fe_config").putBoolean("fe_cache_enable", true);
            SPUtils.getInstance("answers_fe_config").put("fe_cache_types", "[\"application/javascript\"]");
            CacheWebViewClient2 client = new CacheWebViewClient2();
            WebView webView = new WebView(app);

            // Uses the overload that takes a URL string; a non-null response means the client
            // fetched the file itself.
            android.webkit.WebResourceResponse response = client.shouldInterceptRequest(webView, server.baseUrl() + "h5/static/bridge.js");
            assertNotNull(response);
            InputStream in = response.getData();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Reads the whole response stream in 1 KB chunks until read returns -1, so the check
            // below sees the full body.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            assertTrue(out.toString("UTF-8").startsWith("function appCall"));
            assertEquals("UTF-8", response.getEncoding());

            // html pages and types that aren't configured go to the WebView itself.
            assertNull(client.shouldInterceptRequest(webView, server.baseUrl() + "h5/course.html"));
            // Once the judger's type set is emptied, it refuses even application/javascript, which
            // the client has just served, so the set in force at the time decides.
            Judger.getInstance().configCacheMimeSet(Collections.<String>emptySet());
            assertTrue(!Judger.getInstance().canCache("application/javascript", "x.js"));
        }
    }

    /**
     * Checks that an async setImageByPath downloads a picture from the server and answers "cb2"
     * with a success result.
     */
    @Test
    public void aPageStoresAPictureFromTheServerAndIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WebDialog dialog = new WebDialog(activity, "", false, true, false, server.baseUrl() + "h5/magicCard");
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = dialog.getWebView();

            // The picture is fetched, written under the page's storage, and the page is told so.
            AgentWebChromeClient.dispatch(dialog, "{\"handler\":\"Storage\",\"action\":\"setImageByPath\",\"params\":{\"name\":\"pic\","
                    + "\"path\":\"/\",\"src\":\"" + server.baseUrl() + "static/home/3a7bd5.png\",\"overwrite\":true},"
                    + "\"callbackId\":\"cb2\",\"callbackFunction\":\"onAppCallback\",\"msgType\":\"async\"}");
            // Allows up to 400 polls of 25 ms, about 10 s, because the answer waits for the
            // download and the file write.
            for (int i = 0; i < 400 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            String answer = shadowOf(webView).getLastEvaluatedJavascript();
            // The answer string is the assert message, so a failure shows what the page was
            // actually told.
            assertTrue(answer, answer != null && answer.startsWith("onAppCallback(\"cb2\",") && answer.contains("success"));
        }
    }

    /**
     * Same request as the picture test, but src is an empty string and the callback id is "cb4".
     */
    @Test
    public void aPictureWithNoSourceIsAnsweredAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WebDialog dialog = new WebDialog(activity, "", false, true, false, server.baseUrl() + "h5/magicCard");
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = dialog.getWebView();

            // The page asks to store a picture whose source it left empty: it is told that failed.
            AgentWebChromeClient.dispatch(dialog, "{\"handler\":\"Storage\",\"action\":\"setImageByPath\",\"params\":{\"name\":\"pic\","
                    + "\"path\":\"/\",\"src\":\"\",\"overwrite\":true},"
                    + "\"callbackId\":\"cb4\",\"callbackFunction\":\"onAppCallback\",\"msgType\":\"async\"}");
            for (int i = 0; i < 400 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            String answer = shadowOf(webView).getLastEvaluatedJavascript();
            // An empty source still has to produce a callback, and its text has to contain "fail".
            assertTrue(answer, answer != null && answer.startsWith("onAppCallback(\"cb4\",") && answer.contains("fail"));
        }
    }

    /**
     * Checks that a bridge message from a frame of another site has no effect.
     */
    @Test
    public void aFrameOfAnotherSiteInThePageRunsNoBridgeAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WebDialog dialog = new WebDialog(activity, "", false, true, false, server.baseUrl() + "h5/magicCard");
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = dialog.getWebView();
            AgentWebChromeClient chrome = (AgentWebChromeClient) shadowOf(webView).getWebChromeClient();

            // A frame of another site (an embedded video player) sends a bridge message: nothing is stored.
            assertTrue(chrome.onJsPrompt(webView, "https://player.video.example/embed/7", "{\"handler\":\"Storage\","
                    + "\"action\":\"setValueByKey\",\"msgType\":\"sync\",\"params\":{\"name\":\"k\",\"value\":\"v2\"}}", "", null));
            // The read goes through dispatch, the same path used for the page's own storage, so
            // finding no "v2" under "k" shows that the frame's set was never applied.
            assertFalse(AgentWebChromeClient.dispatch(dialog, "{\"handler\":\"Storage\",\"action\":\"getValueByKey\","
                    + "\"msgType\":\"sync\",\"params\":{\"name\":\"k\"}}").contains("v2"));
        }
    }
}
