/*
 * Hosts a web page inside a pull-to-refresh container and acts as the native side of the page's
 * JavaScript bridge. initViews sets up the status bar and builds an AgentWebView around a fresh
 * WebView with a CacheWebViewClient. It registers this activity as both bridge view and web flow,
 * then calls initData, which may add a header, sets the title and loads the URL a subclass
 * supplies. Load callbacks switch the padding view's state and enable or disable the share button.
 * mArgs is a key/value store shared by bridge calls, lifecycle events and the login flow. Replies
 * to JavaScript are posted to the main thread through ThreadManager tasks.
 */
package com.alvobex.feedback.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.feedback.R;
import com.alvobex.feedback.bridge.CustomPosterBridge;
import com.alvobex.feedback.bridge.FeedServiceBridge;
import com.alvobex.feedback.bridge.UserInfoBridge;
import com.alvobex.feedback.bridge.ZgxtBridge;
import com.alvobex.feedback.custom.activity.BaseAppCompatActivity;
import cn.com.alvobex.old.util.StatusBarUtil;
import uniform.custom.widget.CommonPaddingView;
import com.alvobex.feedback.custom.widget.CustomHeaderView;
import com.alvobex.feedback.custom.widget.LoadingDialog;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;
import com.alvobex.feedback.web.cache.CacheWebViewClient;
import com.alvobex.feedback.web.panel.ZgxtBridge2View;

import component.event.Event;
import component.event.EventDispatcher;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.IntentUtils;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.web.system.AgentWebChromeClient;
import service.web.system.AgentWebView;

/**
 * web页跟app 的桥接
 */
public abstract class BaseWebActivity extends BaseAppCompatActivity implements ZgxtBridge2View, OnRefreshListener, View.OnClickListener, CommonPaddingView.PaddingViewListener {

    /**
     * Raw WebView made by fitWebView; the rest of the code reaches it through
     * mAgentWeb.getWebView().
     */
    protected WebView mWebView;
    protected AgentWebView mAgentWeb;
    /**
     * Set by enableRefresh/disableRefresh; initData runs inside initViews, so only a value set
     * before that point affects whether refresh starts enabled.
     */
    private boolean mWebNeedRefresh;
    /**
     * Store shared with bridge handlers through getArg/putArg/removeArg; this class reads
     * eventDispatchFunction, callbackId, callbackFunction and url from it, and onDestroy empties
     * it.
     */
    protected Map<String, Object> mArgs = new HashMap();
    protected RelativeLayout mContainer;
    protected SwipeRefreshContainer mSwipeRefreshContainer;
    protected CommonPaddingView mPaddingView;
    private ImageView mShareIv;
    private ImageView iv_left;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;


    /**
     * Stays null when the router hides the header, which is why setTitle and onClick check it.
     */
    protected CustomHeaderView mHeaderView;

    /**
     * Builds the small JSON reply sent back to the page, e.g. true gives {"status":1} and false
     * gives {"status":0}.
     */
    public String getResponseStatus(boolean status) {
        JSONObject res = new JSONObject();
        try {
            res.put("status", status ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res.toString();
    }

    @Override
    public Object getTarget() {
        return this;
    }

    @Override
    public WebView getWebView() {
        // Returns the view held by the wrapper, not mWebView.
        return mAgentWeb.getWebView();
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {
    }

    @Override
    public void onLoadStart(String url) {
        LogUtils.e("==========webactivity=========onLoadStart========" + url);
        // Shows padding state 2 and disables sharing until showLoading(false) turns it back on.
        mPaddingView.setViewState(2);
        if (mShareIv != null) {
            mShareIv.setEnabled(false);
        }
    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        LogUtils.e("==========webactivity=========onLoadFinish========" + success + " , " + url);


        // With no network the padding view goes to state 1 whatever success says; with network, a
        // failed load only cancels the timeout here and leaves the view state unchanged.
        if (!NetworkUtils.isNetworkAvailable()) {
            mPaddingView.setViewState(1);
            return;
        }
        if (success) {
            mPaddingView.setViewState(1);
        } else {
            mAgentWeb.removeTimeoutHandler();
        }

    }


    @Override
    public void onTimeOut() {
        LogUtils.e("==========webactivity=========onTimeOut========");
        // A timeout leaves the padding view in the same state 1 as a successful load.
        mPaddingView.setViewState(1);
    }

    @Override
    public void doShare(String title, String desc, String url, String image, String from, String reportChannel, String reportEvent, String zone, String platform) {
        // Opens the login page when the passport reports no login; otherwise this base class does
        // nothing with the share arguments.
        if (!ServiceTransfer.$().getPassport().isLogin()) {
            ServiceTransfer.$().getPassport().gotoLoginPage(true, 5242880);
        }
    }

    @Override
    public void onNewStyleBtnClicked(View view) {
        // Retry from the padding view reloads the subclass's router URL from the start.
        mAgentWeb.loadUrl(getRouterUrl());
    }

    @Override
    public void onDisableNetViewClicked(View view) {
        mAgentWeb.loadUrl(getRouterUrl());
    }

    @Override
    public void showCourseLiveNavigation(boolean isShow) {
    }

    @Override
    public void onRefreshFinish() {
        // Called once the page has handled a pull refresh, to stop the spinner.
        mSwipeRefreshContainer.setRefreshing(false);
    }

    @Override
    public void showTitleRightButtons(String title, String buttonType, JSONObject args) {
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog(String text) {
        // Creates the dialog once; every call after that only replaces its text and shows it
        // again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setContent(text);
            loadingDialog.show();
        } else {
            loadingDialog.setContent(text);
            loadingDialog.show();
        }
    }

    @Override
    public void enableRefresh() {
        mSwipeRefreshContainer.setRefreshEnabled(true);
        // Also recorded in mWebNeedRefresh so initData can keep refresh enabled.
        mWebNeedRefresh = true;
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // getHeadBackgroundColor gives a hex value without the '#', e.g. "FF8800" is parsed as
        // "#FF8800"; the window's status bar color can be set only from API 21.
        if (!TextUtils.isEmpty(getHeadBackgroundColor())){
            mHeaderView.setBackgroundColor(Color.parseColor("#" + getHeadBackgroundColor()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#" + getHeadBackgroundColor()));
            }
        }

    }

    @Override
    public void setHeadBackground(String color) {
        // Unlike setStatusBarColor, the color here is parsed exactly as given, so it must carry
        // its own '#'.
        mHeaderView.setBackgroundColor(Color.parseColor(color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(color));
        }
    }

    @Override
    public void disableRefresh() {
        mSwipeRefreshContainer.setRefreshEnabled(false);
        mWebNeedRefresh = false;
    }

    @Override
    public String getStatusBarHeight() {
        return null;
    }

    @Override
    public void cellPhone(String cell) {
        // Builds a call intent for the given number through IntentUtils and starts it.
        Intent intent = IntentUtils.getCallIntent(cell);
        startActivity(intent);
    }

    /**
     * 打开图片
     */
    @Override
    public void openPicture(String cell, int width, int height, int number, int time) {

    }

    /**
     * Hex color without the leading '#'; an empty or null value keeps the default header color.
     */
    protected abstract String getHeadBackgroundColor();

    @Override
    public void exeRoute(String route, String method, String key) {
        // Only the route string is passed to the router; method and key are not used.
        ServiceTransfer.$().getRouter().route(this, route);
    }

    @Override
    public String onExtraBridge(String bridgeName, String method, boolean flag, String param1, String param2, JSONObject args) {
        // Selects a handler by bridge name and invokes its HANDLE_METHOD with a null receiver,
        // passing this activity last; unknown names, or any exception from the call, give null.
        try {
            if ("zgxt".equals(bridgeName)) {
                return (String) ZgxtBridge.HANDLE_METHOD.invoke(null, method, flag, param1, param2, args, this);
            }
            if ("UserInfo".equals(bridgeName)) {
                return (String) UserInfoBridge.HANDLE_METHOD.invoke(null, method, flag, param1, param2, args, this);
            }
            if ("feedBack".equals(bridgeName)) {
                return (String) FeedServiceBridge.HANDLE_METHOD.invoke(null, method, flag, param1, param2, args, this);
            }
            if ("custom_poster".equals(bridgeName)) {
                return (String) CustomPosterBridge.HANDLE_METHOD.invoke(null, method, flag, param1, param2, args, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        try {
            // The script runs on the main thread, and mAgentWeb is checked again when the task
            // runs, not when it is queued.
            TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                @Override
                public void run() {
                    if (mAgentWeb != null) {
                        mAgentWeb.evaluateJavascript(callbackId, callbackFunction, response, null);
                    }

                }
            });
            task.useMainThread();
            task.execute2();
        } catch (Exception e) {
            LogUtils.e("=====上传的图片URL=====onJsCallback=====Exception======" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void eventDispatch(final String eventDispatchFunction, String params, ValueCallback arg) {
        if (TextUtils.isEmpty(eventDispatchFunction) || mAgentWeb == null) {
            return;
        }
        // Wraps params in single quotes inside a javascript: call, e.g. function "onEvent" with
        // params "webviewAppear" gives javascript:onEvent('webviewAppear');.
        final String jsFun = "javascript:" + eventDispatchFunction + "('" + params + "');";
        final ValueCallback callback = arg;
        TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
                    try {
                        mAgentWeb.getWebView().evaluateJavascript(jsFun, callback);
                    } catch (Exception e) {
                        // If evaluateJavascript throws, the same javascript: string is loaded as a
                        // URL instead.
                        mAgentWeb.loadUrl(jsFun);
                    }
                }

            }
        });
        task.useMainThread();
        task.execute2();
    }

    protected WebView fitWebView() {
        WebView webView = null;
        try {
            // If construction throws, webView stays null and that null is returned.
            mWebView = webView = new WebView(this);
        } catch (Exception webException) {
            String stackTrace = Log.getStackTraceString(webException);
            if (!stackTrace.contains("android.content.pm.PackageManager$NameNotFoundException")
                    && !stackTrace.contains("java.lang.RuntimeException: Cannot load WebView")
                    && !stackTrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
            } else {
                webException.printStackTrace();
            }
        }
        return webView;
    }

    protected AgentWebChromeClient getChromeClient() {
        // Subclasses can override this to supply their own chrome client.
        return new AgentWebChromeClient();
    }

    @Override
    protected Object getLayout() {
        return R.layout.fb_activity_web;
    }

    @Override
    protected void initViews(Intent intent) {
        // Status bar flags are set before the base class inflates the layout; initData runs last
        // because it needs the container, refresh view, padding view and mAgentWeb already set.
        setStatusBar();
        super.initViews(intent);
        mContainer = findViewById(R.id.container);

        mSwipeRefreshContainer = findViewById(R.id.swipe_container);
        mPaddingView = findViewById(R.id.common_padding_view);
        mPaddingView.setPaddingViewListener(this);
        mAgentWeb = new AgentWebView(fitWebView(), new CacheWebViewClient(), getChromeClient());
        // The activity is both the bridge target and the load-flow listener, so load events reach
        // onLoadStart, onLoadFinish and onTimeOut here.
        mAgentWeb.setBridge2View(this);
        mAgentWeb.setWebFlow(this);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAgentWeb.getWebView().setLayoutParams(lp);
        mSwipeRefreshContainer.setContentView(mAgentWeb.getWebView());
        // Refresh and load-more start disabled; initData or enableRefresh turns refresh back on.
        mSwipeRefreshContainer.setRefreshEnabled(false);
        mSwipeRefreshContainer.setLoadMoreEnabled(false);
        mSwipeRefreshContainer.setOnRefreshListener(this);

        initData();

    }

    @Override
    public void onRefresh() {
        // Sends "trigerPullRefresh" to the page's dispatcher; if no eventDispatchFunction is
        // stored, the empty default makes eventDispatch return at once.
        this.eventDispatch(this.getArg("eventDispatchFunction", ""), "trigerPullRefresh", null);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page it is hidden; onResume sends the matching "webviewAppear".
        this.eventDispatch(this.getArg("eventDispatchFunction", ""), "webviewDisappear", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.eventDispatch(this.getArg("eventDispatchFunction", ""), "webviewAppear", null);
    }

    protected abstract String getRouterUrl();

    protected abstract String getRouterTitle();

    protected abstract boolean getRouterNeedRefresh();

    protected abstract boolean getRouterIsShare();

    protected abstract boolean getRouterHideHeader();

    @Override
    public void isAllowSlide(JSONObject param) {
        // allowSlide true lets the container intercept touches again, false stops it; any
        // exception while reading the flag is printed and the container is left as it was.
        if (param != null) {
            try {
                boolean isCanslide = param.getBoolean("allowSlide");
                if (isCanslide) {
                    if (mContainer != null) {
                        mContainer.requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    if (mContainer != null) {
                        mContainer.requestDisallowInterceptTouchEvent(true);
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void tryLogin() {
        ServiceTransfer.$().getPassport().gotoLoginPage(true, 5242880);

    }


    private void initData() {

        // Refresh is enabled if either the router or an earlier enableRefresh asked for it.
        if (getRouterNeedRefresh() || mWebNeedRefresh) {
            mSwipeRefreshContainer.setRefreshEnabled(true);
        }
        // The header and its share and back icons exist only when the router does not hide the
        // header.
        if (!getRouterHideHeader()) {
            createCommonHeaderView();
            mShareIv = findViewById(R.id.iv_share);
            iv_left = findViewById(R.id.iv_left);
        }

        if (hideBackImage()) {
            iv_left.setVisibility(View.GONE);
        }

        if (getRouterIsShare()) {
             if(mShareIv!=null){
                 mShareIv.setVisibility(View.VISIBLE);
                 mShareIv.setOnClickListener(this);
             }
        }

        // An empty or null router title clears the header text.
        if (!TextUtils.isEmpty(getRouterTitle())) {
            setTitle(getRouterTitle());
        } else {
            setTitle("");
        }

        // Without a router URL there is nothing to show, so the activity closes.
        if (getRouterUrl() != null) {
            mAgentWeb.loadUrl(getRouterUrl());

        } else {
            finish();
        }
    }

    protected abstract boolean getRouterNeedLogin();

    @Override
    public void loginoutAndTryLogin() {

        // Broadcasts an Event with code 23 and no payload through EventDispatcher; nothing else
        // happens in this class.
        EventDispatcher.getInstance().dispatch(new Event(23, null));
    }

    /**
     * 登录成功后的回调
     */
    public void onLoginSuccess() {
            //登录成功后 需要js通知回调，告知登录成功或者失败.
        String callBackId = getArg("callbackId", null);
        String callBackFunction = getArg("callbackFunction", null);
        // Both keys are removed before use, so a later login does not answer the same callback
        // twice.
        removeArg("callbackId");
        removeArg("callbackFunction");
        // With a callbackId the page gets {"status":1}; otherwise a saved url, if any, is loaded
        // 300 ms later.
        if (callBackId != null) {
           onJsCallback(callBackId, callBackFunction, getResponseStatus(true));
        } else {
            final String clickUrl = getArg("url", null);
            if (!TextUtils.isEmpty(clickUrl)) {
                removeArg("url");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAgentWeb.loadUrl(clickUrl);
                    }
                }, 300);
            }
        }
    }

    public void onLoginFailure(int tokenCode, String msg) {

    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            // The web view is destroyed and the dialog dismissed before the args are cleared and
            // the base class finishes.
            mAgentWeb.destroy();
        }
        hideLoadingDialog();

        mArgs.clear();
        super.onDestroy();
    }

    public void share() {
    }

    public void finishCurrentPage() {

    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void setTitle(String title) {
        // Does nothing when no header was created.
        if (mHeaderView != null) {
            mHeaderView.tvCenter.setText(title);
        }
    }


    @Override
    public void showLoadFail(boolean isFailed) {
        LogUtils.e("==========webactivity=========showLoadFail========" + isFailed);
        if (isFailed && mPaddingView != null) {

            mPaddingView.setViewState(1);
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        LogUtils.e("==========webactivity=========showLoading========" + isLoading);
        if (isLoading) {
            mPaddingView.setViewState(2);
        } else {
            // Ending the load cancels the timeout, hides the padding view and lets the share
            // button work again.
            mAgentWeb.removeTimeoutHandler();
            mPaddingView.hide();
            if (mShareIv != null) {
                mShareIv.setEnabled(true);
            }
        }
    }

    @Override
    public void showLoginDialog() {

    }

    public boolean hideBackImage() {
        return false;
    }

    @Override
    public <T> T getArg(String key, T defVal) {
        // Unchecked cast: a stored value of another type shows up as a ClassCastException in the
        // caller; a missing key or null value returns defVal.
        T result = (T) mArgs.get(key);
        if (result == null) {
            result = defVal;
        }
        return result;
    }

    @Override
    public <T> void putArg(String key, T value) {
        mArgs.put(key, value);
    }

    @Override
    public void removeArg(String key) {
        mArgs.remove(key);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the fast-click window are ignored.
        if (CommonFunctionUtils.isFastDoubleClick()) {
            return;
        }

        // The header's back icon calls finishCurrentPage, which is empty in this class; the share
        // icon calls share.
        if (mHeaderView != null && v == mHeaderView.ivLeft) {
            finishCurrentPage();
        } else if (v.getId() == R.id.iv_share) {
            share();
        }
    }

    protected void setStatusBar() {
        // From API 21 the layout is drawn under a transparent status bar; on API 19–20 a
        // translucent status flag is used instead; afterwards the status bar mode is set with
        // true, described here as making the icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0及以上
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4到5.0
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        //设置图标为黑色
        StatusBarUtil.setStatusBarMode(this, true);

    }

    private void createCommonHeaderView() {

        // The header gets id layout_head so the other views can be placed below it.
        mHeaderView = new CustomHeaderView(this);
        mHeaderView.setId(R.id.layout_head);
        mHeaderView.ivLeft.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mContainer.addView(mHeaderView, lp);

        // The refresh container and the padding view keep their existing RelativeLayout params and
        // gain a BELOW rule, so both must already be children of mContainer.
        RelativeLayout.LayoutParams swLip = (RelativeLayout.LayoutParams) mSwipeRefreshContainer.getLayoutParams();
        swLip.addRule(RelativeLayout.BELOW, R.id.layout_head);

        RelativeLayout.LayoutParams padlp = (RelativeLayout.LayoutParams) mPaddingView.getLayoutParams();
        padlp.addRule(RelativeLayout.BELOW, R.id.layout_head);
    }


}
