/*
 * Wraps WebView so a screen can follow one page load through a listener. loadUrlWithClient
 * installs a client whose callbacks share a failed flag: onPageStarted clears it, a main-frame
 * error sets it and reports a failure, and onPageFinished reports success only while the flag is
 * clear.
 */
package pass.uniform.custom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that tells its listener when a page starts, finishes or fails to load.
 */
public class LoadingWebView extends WebView {

    private LoadStateListener loadStateListener;
    /**
     * Set only by a main-frame error and cleared at each page start. WebView still calls
     * onPageFinished after an error, and this flag stops that call from also reporting success.
     */
    private boolean failed;

    public LoadingWebView(Context context) {
        super(context);
        // JavaScript is switched on for every page this view loads.
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Loads the url in this view (links stay in it), reporting the load to the listener.
     */
    public void loadUrlWithClient(String url) {
        // A new client is installed on every call and replaces the one from the previous call.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
                if (loadStateListener != null) {
                    loadStateListener.onLoadStart();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for sub-resources such as images or scripts are ignored, so only a failed
                // page load turns into onLoadFailed.
                if (request.isForMainFrame()) {
                    failed = true;
                    if (loadStateListener != null) {
                        loadStateListener.onLoadFailed();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!failed && loadStateListener != null) {
                    loadStateListener.onLoadFinished();
                }
            }
        });
        loadUrl(url);
    }

    /**
     * The callbacks read the listener when they fire, so it can be set before or after
     * loadUrlWithClient; while it is null, loads are tracked but not reported.
     */
    public void setOnLoadClick(LoadStateListener listener) {
        this.loadStateListener = listener;
    }

    public interface LoadStateListener {
        void onLoadFinished();

        void onLoadStart();

        void onLoadFailed();
    }
}
