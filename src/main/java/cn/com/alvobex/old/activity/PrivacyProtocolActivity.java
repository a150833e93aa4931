/*
 * Shows the privacy agreement page named by the "web_url" extra in a WebView and swallows the back
 * key, so the agree button is the only way on. onCreate finds the views, installs the WebView
 * clients and the JavaScript bridge, and then loads the page. Tapping the button stores the
 * agreement and routes to the guide on first use, or to the main page otherwise. isAgreementHost
 * compares a page's host with the host of webUrl, and that check gates both geolocation prompts
 * and the bridge's page opening. currentUrl, updated as each page starts, tells the bridge which
 * page is calling.
 */
package cn.com.alvobex.old.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.widget.CommonWebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PrivacyProtocolActivity extends BaseActivity {
    //同意按钮
    private TextView iKnowButton;
    private CommonWebView webView;
    //web的URL
    private String webUrl;
    //当前显示页面的URL
    private String currentUrl = "";

    private void initWebView() {
        iKnowButton = findViewById(R.id.i_know_btn);
        webView = findViewById(R.id.commonWebView);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {       //硬件加速
            webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }

        // Page scripts reach the bridge as window.android, for example android.pushWebview(...).
        webView.addJavascriptInterface(new JsBridge(context), "android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Before Android O the link is loaded into this same view by hand and consumed.
                // From O on, returning false lets the WebView load it itself, so navigation stays
                // inside this view in both cases.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                } else {
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            //  监听js的alert对话框
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Confirming releases the page script that is waiting on the alert, without
                // showing anything.
                result.confirm();  //直接确认，不弹出对话框
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Only origins on webUrl's host get location access, and retain is false, so the
                // decision is asked again for each request.
                boolean allow = isAgreementHost(origin);
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });

    }

    private void initListener() {
        iKnowButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        webView.loadUrl(webUrl);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.i_know_btn) {
            SharedPreferenceUtil.putBoolean(appContext, SharedPreferenceUtil.AttrInfo.IS_AGREE_PRIVACY_PROTOCOL, true);

            // PROP_FIRST_USE defaults to false, so the first agreement sets it and opens the
            // guide. Every later agreement opens the main page with main_index 1.
            if (!SharedPreferenceUtil.getBoolean(appContext, SharedPreferenceUtil.AttrInfo.PROP_FIRST_USE,false)) {
                SharedPreferenceUtil.putBoolean(appContext, SharedPreferenceUtil.AttrInfo.PROP_FIRST_USE, true);
                ARouter.getInstance().build("/root/guide").navigation();
                finish();
            } else {
                ARouter.getInstance().build("/root/page")
                        .withInt("main_index", 1)
                        .navigation(PrivacyProtocolActivity.this);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This must run before any WebView is created, so it comes before setContentView
            // inflates the CommonWebView.
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_privacy_protocol);
        webUrl = getIntent().getStringExtra("web_url");
        // The clients and the bridge are installed before initData loads webUrl, so even the first
        // page goes through them.
        initWebView();
        initData();
        initListener();


    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        webView = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user here until the agree button is tapped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /** Whether the page or origin is on the host of the agreement. */
    private boolean isAgreementHost(String page) {
        // Both hosts come from Uri.parse, and an empty webUrl or a page without a host gives
        // false. Two pages on the same host with different paths match; a page on any other host
        // does not.
        String startHost = TextUtils.isEmpty(webUrl) ? null : Uri.parse(webUrl).getHost();
        return startHost != null && startHost.equals(Uri.parse(page).getHost());
    }

    public class JsBridge {

        public JsBridge(Context context) {

        }

        @JavascriptInterface
        public void pushWebview(String url) {
        // Only the pages on the host of the agreement open other pages.
        if (!isAgreementHost(TextUtils.isEmpty(currentUrl) ? webUrl : currentUrl)) return;
        if (!TextUtils.isEmpty(url)) {
            try {
                // The argument is a JSON object string whose "url" field is the page to open in
                // WebActivity. Malformed JSON is caught and printed.
                JSONObject obj = JSON.parseObject(url);
                String pageURL = obj.getString("url");
                //webActivity
                Intent webIntent = new Intent(PrivacyProtocolActivity.this.context, WebActivity.class);
                webIntent.putExtra("WebActivity_data", pageURL);
                webIntent.putExtra("isDisplayClose", false);
                PrivacyProtocolActivity.this.startActivity(webIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
}
