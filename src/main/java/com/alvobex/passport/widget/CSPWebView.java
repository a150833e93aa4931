/*
 * Hosts a remote verification page in a WebView and passes each string the page sends back,
 * through a JavaScript bridge, to one registered listener. Every constructor applies the same
 * settings through initSettings. loadVerifyPage then registers the bridge, installs a client that
 * keeps navigation inside this view, and loads the page with an app id read from shared
 * preferences. A result that arrives while no listener is set is dropped.
 */
package com.alvobex.passport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import component.toolkit.utils.SPUtils;

public class CSPWebView extends WebView {

    public CSPWebView(Context context) {
        super(context);
        initSettings();
    }

    public CSPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public CSPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        WebSettings webSettings = this.getSettings();
        // 关闭 wide viewport
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);

        // 关闭页面缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
    }

    public void loadVerifyPage() {
        // Page scripts reach the bridge under the name "jsBridge"; this runs on every call of
        // loadVerifyPage, not once per view.
        addJavascriptInterface(new JsBridge(), "jsBridge");
        setWebClient();
        // The appid query value is read from the "zgxt_sp_common_config" store on each load, so a
        // changed id takes effect on the next load.
        loadUrl("https://bm.service.example/jw-bookqrcode/verificationcode" + "?appid="
                + SPUtils.getInstance("zgxt_sp_common_config").getString("app_id", ""));
    }

    private OnCSPClickListener clickListener;

    public void setOnCSPClick(OnCSPClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnCSPClickListener {
        void onResult(String data);
    }

    public class JsBridge {
        @JavascriptInterface
        public void getData(String index) {
            if (null != clickListener){
                clickListener.onResult(index);
            }
        }
    }

    public void setWebClient() {
        setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the new URL itself instead of handing it
                // to another app.
                return false;
            }
        });
    }

}
