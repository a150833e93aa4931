/*
 * Forwards a WebView's page-load events to the WebFlow of the attached AgentWebView. A start
 * clears the failure flag and reports the URL. An error sets the flag and reports its description
 * as a failed finish. The later finish of a failed load is then dropped, so the flow gets one end
 * report per load.
 */
package service.web.system;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import service.web.panel.WebFlow;

/**
 * The app's WebViewClient: tells the screen's WebFlow when a page starts, finishes or fails.
 */
public class AgentWebViewClient extends WebViewClient {

    /**
     * While this is null, each callback only runs the superclass behaviour.
     */
    AgentWebView agentWebView;
    private boolean failed;

    private WebFlow webFlow() {
        return agentWebView != null ? agentWebView.getWebFlow() : null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
        WebFlow flow = webFlow();
        if (flow != null) {
            flow.onLoadStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebFlow flow = webFlow();
        // An error in this load has already ended it through onLoadFinish(true, ...), so the
        // finish is skipped.
        if (flow != null && !failed) {
            flow.onLoadFinish(false, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        failed = true;
        WebFlow flow = webFlow();
        if (flow != null) {
            flow.onLoadFinish(true, description);
        }
    }
}
