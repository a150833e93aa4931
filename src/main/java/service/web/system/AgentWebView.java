/*
 * Binds a WebView to the app's two clients. The constructor gives each client a reference back to
 * this object and enables JavaScript and storage. setBridge2View passes the screen on to the
 * chrome client. loadUrl records the host that the chrome client checks before it answers a bridge
 * call. loadUrl and reload each arm one main-looper timeout that calls WebFlow.onTimeOut unless it
 * is removed first. After destroy, the WebView must not be used.
 */
package service.web.system;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

/**
 * Holds a page's WebView with the app's clients: settings, the load timeout, the screen that
 * answers the page's bridge calls (BasisView) and the one told of the load's course (WebFlow).
 */
public class AgentWebView {

    /**
     * A page that hasn't finished loading after this long is reported as timed out.
     */
    public static final long LOAD_TIMEOUT_MS = 20 * 1000;

    private final WebView webView;
    private final AgentWebViewClient webViewClient;
    private final AgentWebChromeClient webChromeClient;
    /**
     * The handler uses the main looper, so the timeout fires on the UI thread wherever it was
     * armed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BasisView bridge2View;
    private WebFlow webFlow;
    private String pageHost;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The WebFlow is read when the timeout fires, so one set or cleared after arming is
            // the one that gets told.
            if (webFlow != null) {
                webFlow.onTimeOut();
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public AgentWebView(WebView webView, AgentWebViewClient webViewClient, AgentWebChromeClient webChromeClient) {
        this.webView = webView;
        this.webViewClient = webViewClient;
        this.webChromeClient = webChromeClient;
        // The clients reach this object's WebFlow and page host through this field, so each client
        // serves only the last AgentWebView built with it.
        if (webViewClient != null) {
            webViewClient.agentWebView = this;
        }
        if (webChromeClient != null) {
            webChromeClient.agentWebView = this;
        }
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");
            // Compatibility mode lets an https page load some http subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public AgentWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setBridge2View(BasisView bridge2View) {
        this.bridge2View = bridge2View;
        if (webChromeClient != null) {
            // Without this the chrome client has no screen and hands prompts to the default
            // handling.
            webChromeClient.mBasisView = bridge2View;
        }
    }

    public BasisView getBridge2View() {
        return bridge2View;
    }

    public void setWebFlow(WebFlow webFlow) {
        this.webFlow = webFlow;
    }

    public WebFlow getWebFlow() {
        return webFlow;
    }

    public void loadUrl(String url) {
        if (webView == null || url == null) {
            return;
        }
        // A javascript: URL runs in the current page, so it leaves the host unchanged and arms no
        // timeout.
        if (!url.startsWith("javascript:")) {
            pageHost = Uri.parse(url).getHost();
            startTimeoutHandler();
        }
        webView.loadUrl(url);
    }

    /**
     * The host of the page the app last loaded here (a script doesn't count); only its frames may
     * call the bridge.
     */
    public String getPageHost() {
        return pageHost;
    }

    public void reload() {
        if (webView != null) {
            startTimeoutHandler();
            webView.reload();
        }
    }

    /**
     * Answers a bridge call: {@code callbackFunction(callbackId, params)} runs in the page.
     */
    public void evaluateJavascript(String callbackId, String callbackFunction, String params, ValueCallback<String> callback) {
        if (webView == null || TextUtils.isEmpty(callbackFunction)) {
            return;
        }
        // Both arguments are JSON-encoded as strings, and null becomes an empty string. Example:
        // function cb, id 7 and params ok give cb("7","ok").
        String script = callbackFunction + "(" + JSON.toJSONString(callbackId == null ? "" : callbackId)
                + "," + JSON.toJSONString(params == null ? "" : params) + ")";
        try {
            webView.evaluateJavascript(script, callback);
        } catch (Exception e) {
            // The fallback loads a javascript: URL on the WebView directly, so it changes neither
            // the host nor the timeout.
            webView.loadUrl("javascript:" + script);
        }
    }

    public void startTimeoutHandler() {
        // Removing first keeps only one timeout pending, and each load or reload restarts the full
        // 20 seconds.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
    }

    public void removeTimeoutHandler() {
        handler.removeCallbacks(timeoutRunnable);
    }

    public void destroy() {
        removeTimeoutHandler();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }
}
