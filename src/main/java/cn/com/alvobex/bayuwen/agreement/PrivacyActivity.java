/*
 * Shows the privacy agreement in a web view and records the user's consent. initViews reads the
 * intent, binds the views, sets up the web view and loads the page, in that order. The URL comes
 * from the intent only when its "type" extra is true; otherwise a fixed relative default is used.
 * Web view callbacks drive the padding view's state, with a 15-second timer armed at each page
 * start and cancelled once progress passes 90 on a connected network. Tapping the button stores
 * the consent flag and closes the screen.
 */
package cn.com.alvobex.bayuwen.agreement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.widget.CommonWebView;

import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;

import service.extension.web.util.WebViewUtils;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;

public class PrivacyActivity extends BaseAppCompatActivity {

    private CustomHeaderView headerView;
    private CommonWebView webView;

    protected CommonPaddingView paddingView;
    protected Handler timeoutHandler;
    private LinearLayout knowBtnLayout;
    private TextView knowButton;

    /**
     * When true the screen is view-only: the header back icon shows, the agree button stays hidden
     * and the back key is not swallowed.
     */
    protected boolean hideBottom = false;
    /**
     * Set once a load passes the progress threshold with a network, and reset at each
     * non-javascript page start.
     */
    private boolean loadFinished = false;
    /**
     * 15 * 1000 = 15000 ms from a page start until the timeout state is shown.
     */
    protected long timeoutMillis = 15 * 1000;
    protected String url,title;

    @Override
    protected boolean isSlide() {
        return false;
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_privacy_agree;
    }

    /**
     * Uses the views found in bindViews, so they must be bound before this runs; both padding-view
     * callbacks retry by reloading the current page.
     */
    @Override
    protected void initListener() {
        super.initListener();

        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreePrivacy();
            }
        });

        headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        paddingView.setPaddingViewListener(new CommonPaddingView.PaddingViewListener() {
            @Override
            public void onNewStyleBtnClicked(View view) {
                webView.reload();
            }

            @Override
            public void onDisableNetViewClicked(View v) {
                webView.reload();
            }
        });
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // Extras are read before bindViews because the header icon visibility there depends on
        // hideBottom.
        if(getIntent().getBooleanExtra("type",false)){
            url = getIntent().getStringExtra("url");
            hideBottom = getIntent().getBooleanExtra("hide_bottom", false);
            getIntent().getBooleanExtra("is_display_back", false);
        }
        bindViews();
        setupWebView();
        initData();
    }

    private void bindViews() {
        paddingView = findViewById(R.id.common_padding_view);
        headerView = findViewById(R.id.common_title);
        webView = findViewById(R.id.web_view);
        knowBtnLayout = findViewById(R.id.ll_know_btn);
        knowButton = findViewById(R.id.tv_know_btn);
        if (hideBottom) {
            headerView.leftIcon.setVisibility(View.VISIBLE);
        } else {
            headerView.leftIcon.setVisibility(View.GONE);
        }
        // The agree button starts hidden; onPageFinished shows it only when a network is available
        // and hideBottom is false.
        knowBtnLayout.setVisibility(View.GONE);
        // Falls back to the fixed heading when title is null or empty.
        if (title != null && title.length() > 0){
            headerView.centerTitle.setText(title);
        } else {
            headerView.centerTitle.setText("隐私协议");
        }
        paddingView.setViewState(2);

        // The handler must exist before initData loads the page, because onPageStarted posts the
        // timeout through it.
        timeoutHandler = new Handler();
    }

    private void setupWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Page scripts reach WebJsBridge through the global object named "android".
        webView.addJavascriptInterface(new WebJsBridge(this), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress above 90 counts as loaded, and the flag makes this run once per load. Without a
                // network the flag stays false, so a reload can still reach state 3.
                if (newProgress > 90 && !loadFinished) {
                    if (NetworkUtils.isNetworkConnected(PrivacyActivity.this)){
                        paddingView.setViewState(3);
                        loadFinished = true;
                        cancelTimeout();
                    } else {
                        paddingView.setViewState(1);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    WebViewUtils.log("-------onReceivedTitle-------" + title);
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin and asks the web view to retain the grant.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Confirms each alert at once without showing a dialog, so the page script carries
                // on.
                result.confirm();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            // Reads the activity's url field, not the request, so any link the page opens loads
            // the agreement URL again; returning true stops the web view's own navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(url);//始终加载协议页面，不跳转到其他链接
                WebViewUtils.log("-------shouldOverrideUrlLoading-------" + url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                // javascript: URLs neither arm the timer nor clear loadFinished; any other start
                // removes a pending timeout first, so only one countdown is queued.
                if (!url.startsWith("javascript")) {
                    loadFinished = false;
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // With a network this sets state 3 and shows the agree button unless hideBottom;
                // without one it sets state 1.
                if (NetworkUtils.isNetworkAvailable()){
                    paddingView.setViewState(3);
                    if (hideBottom){
                        knowBtnLayout.setVisibility(View.GONE);
                    } else {
                        knowBtnLayout.setVisibility(View.VISIBLE);
                    }
                    WebViewUtils.log("-------onPageFinished-------" + url);
                } else {
                    paddingView.setViewState(1);
                }
            }


        });
    }

    private void initData() {
        // A null or empty url is replaced by a relative default string, passed to loadUrl as it
        // is.
        if (url == null || url.length() == 0){
            url = "privacy-agreement";
        }
        webView.loadUrl(url);
    }

    private void agreePrivacy() {
        // Writes true under the consent key in the named preferences store, then closes the
        // screen.
        SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement",true);
        finish();
    }

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeOut();
        }
    };

    private void onTimeOut(){
        // Posts the state change through the padding view's message queue instead of applying it
        // inside the runnable.
        paddingView.post(new Runnable() {
            @Override
            public void run() {
                paddingView.setViewState(1);
            }
        });
    }

    /**
     * Removes only the pending timeout runnable; other messages on the handler are left in place.
     */
    public void cancelTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending callback and drops the handler so no timeout fires after teardown;
        // the null checks cover a screen whose views were never bound.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if (webView != null){
            webView.destroy();
        }
    }

    /**
     * With no web history, back is consumed while the agree button mode is active, so the user has
     * to tap it; only in hideBottom mode does the key reach the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按下的是回退键且历史记录里确实还有页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();//返回上一页面
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !hideBottom){//未隐藏底部按钮时拦截返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Methods marked with JavascriptInterface are callable from page scripts; the constructor
     * keeps nothing from its context.
     */
    public class WebJsBridge {
        public WebJsBridge(Context context) {
        }

        @JavascriptInterface
        public void pushWebview(final String url) {
            if (!TextUtils.isEmpty(url)) {
            }
        }
    }
}
