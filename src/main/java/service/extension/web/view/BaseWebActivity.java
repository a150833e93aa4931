/*
 * Abstract activity that shows a web page inside a pull-to-refresh container, with an optional
 * header, a loading/error overlay and a set of callbacks that the page's bridges call into through
 * setBridge2View. initViews subscribes to dispatcher events and wraps the WebView from fitWebView.
 * initData then reads the subclass's router getters to set up the header, share button and title,
 * and finally loads the URL or closes the page when the URL is null. Lifecycle hooks, bridge calls
 * and dispatcher events reach the page through eventDispatch, which calls the JavaScript function
 * whose name is stored in mArgs under "eventDispatchFunction". Login and share requests that need
 * an account go through gotoLoginPage.
 */
package service.extension.web.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.component.XLogger;
import com.login.component.LoginManager;
import com.alvobex.feedback.bridge.CustomPosterBridge;
import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.mtj.StatisticsHelper;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.App;
import component.toolkit.utils.CommonFunctionUtils;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import service.extension.web.BaseWebView;
import service.extension.web.R;
import service.extension.web.bridge.AppBridge;
import service.extension.web.bridge.PayBridge;
import service.extension.web.bridge.UserInfoBridge;
import service.extension.web.bridge.ZwwlBridge;
import service.extension.web.client.ConsoleChromeClient;
import service.extension.web.client.WhiteListWebViewClient;
import service.extension.web.util.WebViewUtils;
import service.extension.web.view2.CoursePanelView;
import service.interfaces.ServiceTransfer;
import service.share.ShareSdk;
import service.web.system.AgentWebChromeClient;
import service.web.system.AgentWebView;

import uniform.custom.activity.BaseAppCompatActivity;
import cn.com.alvobex.old.util.StatusBarUtil;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.LoadingDialog2;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;

/**
 * 基础web容器页
 */
public abstract class BaseWebActivity extends BaseAppCompatActivity implements CoursePanelView, OnRefreshListener, View.OnClickListener, CommonPaddingView.PaddingViewListener, EventListener {

    /**
     * Root RelativeLayout: createCommonHeaderView adds the header to it, and isAllowSlide toggles
     * its parents' touch interception.
     */
    protected RelativeLayout mContainer;
    /**
     * Set only by fitWebView, so it is null when WebView creation failed; onDestroy destroys it
     * and clears it.
     */
    protected BaseWebView mWebView;
    protected SwipeRefreshContainer mSwipeRefreshContainer;
    protected CustomHeaderView mHeaderView;
    protected CommonPaddingView mPaddingView;

    private ImageView mShareIv;

    /**
     * Wrapper that performs loading, reloading, JavaScript evaluation and the load timeout; every
     * page load in this class goes through it.
     */
    protected AgentWebView mAgentWeb;
    /**
     * 是否启用了刷新机制
     */
    private boolean mWebNeedRefresh;
    /**
     * Key-value store shared with the bridges through putArg/getArg/removeArg. The keys read here
     * are "eventDispatchFunction", "callbackId", "callbackFunction" and "url". It is cleared in
     * onDestroy.
     */
    protected Map<String, Object> mArgs = new HashMap<>();

    /**
     * Created lazily by showLoadingDialog and then reused; hideLoadingDialog only dismisses it.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Looked up only when the header is shown, so it stays null on header-less pages and
     * hideBackImage has no effect there.
     */
    private ImageView iv_left;

    @Override
    protected Object getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews(Intent intent) {
        setStatusBar();
        // The same five event types are unsubscribed in onDestroy; keep both lists in step when
        // adding a type.
        EventDispatcher.getInstance().subscribe(2, BaseWebActivity.this);
        EventDispatcher.getInstance().subscribe(25, BaseWebActivity.this);
        EventDispatcher.getInstance().subscribe(14, BaseWebActivity.this);
        EventDispatcher.getInstance().subscribe(34, BaseWebActivity.this);

        EventDispatcher.getInstance().subscribe(35, BaseWebActivity.this);


        super.initViews(intent);
        mContainer = findViewById(R.id.container);
        mSwipeRefreshContainer = findViewById(R.id.swipe_container);
        mPaddingView = findViewById(R.id.common_padding_view);
        mPaddingView.setPaddingViewListener(this);

        // fitWebView also stores the created view in mWebView, which back navigation and onDestroy
        // use; this activity serves as both the bridge target and the load-flow listener.
        mAgentWeb = new AgentWebView(fitWebView(),
                new WhiteListWebViewClient(),
                getChromeClient());
        mAgentWeb.setBridge2View(this);
        mAgentWeb.setWebFlow(this);

        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAgentWeb.getWebView().setLayoutParams(mLayoutParams);
        // Runs before initData triggers the first load, so the first request already carries the
        // expanded user agent.
        WebViewUtils.expandUserAgent(mAgentWeb.getWebView());

        mSwipeRefreshContainer.setContentView(mAgentWeb.getWebView());
        // Pull-to-refresh and load-more start disabled; initData re-enables refresh when the
        // router or the page asks for it.
        mSwipeRefreshContainer.setRefreshEnabled(false);
        mSwipeRefreshContainer.setLoadMoreEnabled(false);
        mSwipeRefreshContainer.setOnRefreshListener(this);

        StatisticsHelper.bindWebView(this, mAgentWeb.getWebView(), mAgentWeb.getWebChromeClient());

        // Must run after mAgentWeb and the swipe container exist, because it ends by loading the
        // URL through mAgentWeb.
        initData();

        XLogger.EventReporter.info("webview_open", this.getClass().getCanonicalName()+" url: "+getRouterUrl());
    }


    /**
     * Adds the header at the top of mContainer, then places the swipe container and the overlay
     * BELOW its id; without the rules they would overlap the header.
     */
    private void createCommonHeaderView() {
        mHeaderView = new CustomHeaderView(this);
        mHeaderView.setId(R.id.layout_head);
        mHeaderView.leftIcon.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(mHeaderView, lp);
        ((RelativeLayout.LayoutParams) mSwipeRefreshContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_head);
        ((RelativeLayout.LayoutParams) mPaddingView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_head);
    }



    private void initData() {
        // mWebNeedRefresh can already be true here if enableRefresh was called before this point.
        if (getRouterNeedRefresh() || mWebNeedRefresh) {
            mSwipeRefreshContainer.setRefreshEnabled(true);
        }
        // The share and back icons live inside the header, so they are only found after it is
        // created; otherwise both stay null.
        if (!getRouterHideHeader()) {
            createCommonHeaderView();
            mShareIv = findViewById(R.id.iv_share);
            iv_left = findViewById(R.id.iv_left);
        }
        if (hideBackImage() && iv_left != null) {
            iv_left.setVisibility(View.GONE);
        }
        if (getRouterIsShare()) {
            if (mShareIv != null) {
                mShareIv.setVisibility(View.VISIBLE);
                mShareIv.setOnClickListener(this);
            }
        }
        // An empty or null router title falls back to a fixed default; setTitle does nothing when
        // there is no header.
        if (!TextUtils.isEmpty(getRouterTitle())) {
            setTitle(getRouterTitle());
        } else {
            setTitle("示例学堂");
        }
        // Only null finishes the page; an empty URL passes this check, but reload ignores it, so
        // nothing loads.
        if (getRouterUrl() != null) {
            reload(getRouterUrl());
        } else {
            finish();
        }
    }

    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, content is laid out under a transparent status bar; on KitKat the
            // translucent-status flag is used instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);

        }
        StatusBarUtil.setStatusBarMode(this, true);
    }

    /**
     * 创建WebView，系统WebView不可用时返回null
     */
    protected WebView fitWebView() {
        // The assignment both caches the view in mWebView and returns it.
        try {
            return mWebView = new BaseWebView(this);
        } catch (Exception e) {
            String stackTraceString = Log.getStackTraceString(e);
            // Any failure returns null; the stack trace is printed only when it matches one of the
            // three known missing-WebView messages.
            if (stackTraceString.contains("android.content.pm.PackageManager$NameNotFoundException")
                    || stackTraceString.contains("java.lang.RuntimeException: Cannot load WebView")
                    || stackTraceString.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            }
            return null;
        }
    }


    @Override
    public <T> void putArg(String key, T value) {
        mArgs.put(key, value);
    }

    @Override
    public <T> T getArg(String key, T def) {
        Object object = mArgs.get(key);
        if (object == null) return def;
        return (T) object;
    }

    @Override
    public void removeArg(String key) {
        mArgs.remove(key);
    }

    protected abstract String getRouterTitle();


    protected abstract String getRouterUrl();


    protected abstract boolean getRouterNeedRefresh();


    protected abstract String getHeadBackgroundColor();


    protected abstract boolean getRouterHideHeader();


    protected abstract boolean getRouterIsShare();


    protected abstract boolean getRouterNeedLogin();

    @Override
    public void onRefresh() {
        // Asks the page to refresh itself; the spinner keeps running until the page calls
        // onRefreshFinish.
        eventDispatch(getArg("eventDispatchFunction", ""), "trigerPullRefresh", null);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps so one click does not trigger a double back or share.
        if (CommonFunctionUtils.isFastDoubleClick()) {
            return;
        }
        // The header back icon first walks the WebView history; only when there is no history does
        // it call finishCurrentPage, which is empty here.
        if (mHeaderView != null && v == mHeaderView.leftIcon) {
            if ((mWebView != null && mWebView.canGoBack())) {
                mWebView.goBack();
            } else {
                finishCurrentPage();
            }
        } else if (v.getId() == R.id.iv_share) {
            share();
        }
    }

    /**
     * 是否隐藏返回图标
     */
    public boolean hideBackImage() {
        return false;
    }

    public void finishCurrentPage() {

    }

    public void share() {

    }

    @Override
    public WebView getWebView() {
        return mAgentWeb.getWebView();
    }

    @Override
    protected void onDestroy() {
        mArgs.clear();
        // Mirrors the subscriptions made in initViews.
        EventDispatcher.getInstance().unsubscribe(2, BaseWebActivity.this);
        EventDispatcher.getInstance().unsubscribe(25, BaseWebActivity.this);
        EventDispatcher.getInstance().unsubscribe(14, BaseWebActivity.this);
        EventDispatcher.getInstance().unsubscribe(34, BaseWebActivity.this);

        EventDispatcher.getInstance().unsubscribe(35, BaseWebActivity.this);
        hideLoadingDialog();
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and the reference cleared so later calls
        // see null.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without a registered function name, the default "" makes eventDispatch do nothing, and
        // the same holds in onResume.
        eventDispatch(getArg("eventDispatchFunction", ""), "webviewDisappear", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventDispatch(getArg("eventDispatchFunction", ""), "webviewAppear", null);
    }


    @Override
    public Object getTarget() {
        return this;
    }

    protected AgentWebChromeClient getChromeClient() {
        return new ConsoleChromeClient();
    }

    //=============================H5================================================================

    private boolean isShowContent = false;

    @Override
    public void onLoadStart(String url) {
        // Each new load shows overlay state 2 and disables sharing until showLoading(false)
        // re-enables it.
        mPaddingView.setViewState(2);
        if (mShareIv != null) {
            mShareIv.setEnabled(false);
        }
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {
        // Runs once per load. For example, at 95% with network it sets state 3, marks content
        // shown and cancels the timeout, so a later report of 100% is ignored; reload() clears the
        // flag again.
        if (newProgress > 90 && !isShowContent) {
            if (NetworkUtils.isNetworkAvailable()) {
                mPaddingView.setViewState(3);
                isShowContent = true;
                mAgentWeb.removeTimeoutHandler();
            } else {
                // Without network the flag stays false, so later progress reports above 90 check
                // the network again.
                mPaddingView.setViewState(1);
            }
        }
    }

    public void onLoginSuccess() {
        // The callback keys are read and removed first, so each login success answers a stored
        // callback only once.
        String callbackId = getArg("callbackId", null);
        String callbackFunction = getArg("callbackFunction", null);
        removeArg("callbackId");
        removeArg("callbackFunction");
        if (callbackId != null) {
            // Replies to the page's callback with {"status":1} from getResponseStatus(true).
            onJsCallback(callbackId, callbackFunction, getResponseStatus(true));
        } else {//如果访问不带callback的H5页面， callbackId为空
            final String url = getArg("url", null);
            if (!TextUtils.isEmpty(url)) {
                removeArg("url");
                // The Handler uses the current thread's looper; the stored URL is consumed and
                // loaded after a 300 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAgentWeb.loadUrl(url);
                    }
                }, 300);
            }
        }
    }

    public void onLoginFailure(int errorCode, String errorMsg) {
    }

    public String getResponseStatus(boolean success) {
        // For example, success=true gives {"status":1} and false gives {"status":0}.
        JSONObject statusInfo = new JSONObject();
        try {
            statusInfo.put("status", success ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusInfo.toString();
    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        // With no network, the overlay goes to state 1 whatever the load result, and nothing else
        // runs.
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
        // Uses the same overlay state as showLoadFail(true).
        mPaddingView.setViewState(1);
    }


    @Override
    public void closeView() {
        finish();
    }

    public void reload(String url) {
        // Remembers the URL for the no-argument reload and resets isShowContent so
        // onProgressChanged handles the new load; empty or null URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            isShowContent = false;
            mAgentWeb.loadUrl(url);
        }
    }

    private String url;

    public void reload() {
        // Does nothing until reload(String) has stored a non-empty URL.
        if (!TextUtils.isEmpty(url)) {
            isShowContent = false;
            mAgentWeb.reload();
        }
    }

    @Override
    public void enableRefresh() {
        mSwipeRefreshContainer.setRefreshEnabled(true);
        // The flag is read by initData when deciding whether to enable pull-to-refresh.
        mWebNeedRefresh = true;
    }

    @Override
    public void disableRefresh() {
        mSwipeRefreshContainer.setRefreshEnabled(false);
        mWebNeedRefresh = false;
    }

    @Override
    public void onRefreshFinish() {
        mSwipeRefreshContainer.setRefreshing(false);
    }

    @Override
    public void openPicture(String urlsInfo, int width, int height, int widthMax, int heightMax) {

    }

    @Override
    public void isAllowSlide(JSONObject data) {
        try {
            if (data != null) {
                // When allowSlide is false, parents are told not to intercept touches, so the page
                // receives horizontal drags; a missing key or bad data ends in the catch below.
                boolean isAllow = data.getBoolean("allowSlide");
                if (isAllow) {
                    if (mContainer != null) {
                        mContainer.requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    if (mContainer != null) {
                        mContainer.requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exeRoute(String route, String method, String key) {
        // The route string arrives from the page and is handed to the app router as it is.
        LogUtils.d("BaseWebActivity-fe传递的参数=" + route);
        // method and key are not used; only the route string is passed on.
        ServiceTransfer.$().getRouter().route(this, route);
    }

    @Override
    public void cellPhone(String phoneNum) {
        WebViewUtils.dial(this, phoneNum);
    }

    @Override
    public void doShare(String title, String content, String imageUrl, String linkUrl, String platform,
            String shareType, String miniProgramId, String miniProgramPath, String extra) {
        // A user who is not logged in gets the login flow instead, with notifyResult set so a
        // result event is dispatched after a successful login.
        if (ServiceTransfer.$().getPassport().isLogin()) {
            ShareSdk.getInstance().shareWithStrategy(this, title, content, imageUrl, linkUrl, platform, shareType,
                    miniProgramId, miniProgramPath, extra);
        } else {
            gotoLoginPage(true, 5242880);
        }
    }

    @Override
    public String onExtraBridge(String bridgeName, String method, boolean async, String callbackId,
            String callbackFunction, JSONObject data) {
        try {
            // Selects the handler by bridge name and passes null first and this activity last; an
            // unknown name or any exception yields null.
            if ("Device".equals(bridgeName)) {
                return (String) ZwwlBridge.HANDLE_METHOD.invoke(null, method, async, callbackId, callbackFunction, data, this);
            }
            if ("UserInfo".equals(bridgeName)) {
                return (String) UserInfoBridge.HANDLE_METHOD.invoke(null, method, async, callbackId, callbackFunction, data, this);
            }
            if ("OrderBusiness".equals(bridgeName)) {
                return (String) PayBridge.HANDLE_METHOD.invoke(null, method, async, callbackId, callbackFunction, data, this);
            }
            if ("App".equals(bridgeName)) {
                return (String) AppBridge.HANDLE_METHOD.invoke(null, method, async, callbackId, callbackFunction, data, this);
            }
            if ("custom_poster".equals(bridgeName)) {
                return (String) CustomPosterBridge.HANDLE_METHOD.invoke(null, method, async, callbackId, callbackFunction, data, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showLoading(boolean show) {
        // Hiding the loading state also cancels the load timeout and re-enables the share button
        // disabled in onLoadStart.
        if (show) {
            mPaddingView.setViewState(2);
        } else {
            mAgentWeb.removeTimeoutHandler();
            mPaddingView.hide();
            if (mShareIv != null) {
                mShareIv.setEnabled(true);
            }
        }
    }

    @Override
    public void showTitleRightButtons(String right_title, String right_title_remote_url, JSONObject data) {

    }

    @Override
    public void setTitle(String title) {
        if (mHeaderView != null) {
            mHeaderView.centerTitle.setText(title);
        }
    }

    @Override
    public void setHeadBackground(String bgColor) {
        if (mHeaderView != null) {
            // Color.parseColor expects a value such as "#FF6600" and throws
            // IllegalArgumentException on anything it cannot parse.
            mHeaderView.setBackgroundColor(Color.parseColor(bgColor));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(bgColor));
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // The router colour is given without '#', so "FF6600" becomes "#FF6600"; the header and
        // the status bar then share that colour.
        if (!TextUtils.isEmpty(getHeadBackgroundColor())) {
            mHeaderView.setBackgroundColor(Color.parseColor("#" + getHeadBackgroundColor())); //状态栏跟随页面头背景色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#" + getHeadBackgroundColor()));
            }
        }
    }


    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String params) {
        WebViewUtils.log("-------onJsCallback-------" + callbackId + "----" + callbackFunction + "------" + params);
        // The JavaScript call is built with useMainThread before execute2, and mAgentWeb is
        // checked again when the task runs.
        TaskBuilder builder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null)
                    mAgentWeb.evaluateJavascript(callbackId, callbackFunction, params, null);
            }
        });
        builder.useMainThread();
        builder.execute2();
    }

    @Override
    public void eventDispatch(String jsFun, String action, ValueCallback<String> valueCallback) {
        // jsFun "onNative" with action "webviewAppear" builds
        // "javascript:onNative('webviewAppear');". The action is inserted between single quotes as
        // it is.
        if (!TextUtils.isEmpty(jsFun) && mAgentWeb != null) {

            final String script = "javascript:" + jsFun + "('" + action + "');";
            TaskBuilder builder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                @Override
                public void run() {
                    if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
                        try {
                            // If evaluateJavascript throws, the same javascript: URL is loaded
                            // instead.
                            mAgentWeb.getWebView().evaluateJavascript(script, valueCallback);
                        } catch (Exception e) {
                            mAgentWeb.loadUrl(script);
                        }
                    }
                }
            });
            builder.useMainThread();
            builder.execute2();
        }
    }

    @Override
    public void onEvent(Event e) {
        // Types 2 and 25 both reach the page as "userLoginStatusChange" and 14 as
        // "userMemberState"; other types fall through with no action.
        switch (e.getType()) {
            case 2:
            case 25:
                eventDispatch(getArg("eventDispatchFunction", ""), "userLoginStatusChange", null);
                break;
            case 14:
                eventDispatch(getArg("eventDispatchFunction", ""), "userMemberState", null);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView history first and consumes the key; otherwise the page
            // finishes through handleFinish and false is returned.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            handleFinish();
        }
        return false;
    }

    public void handleFinish() {
        // finishAfterTransition lets an exit transition play from Lollipop on; older versions
        // simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Both branches set the message and show the dialog; only the first call creates it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    @Override
    public String getStatusBarHeight() {
        return null;
    }

    @Override
    public void hideLoadingDialog() {
        // Safe to call when no dialog was ever shown, as onDestroy does.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadFail(boolean show) {
        // show=false leaves the overlay as it is.
        if (show && mPaddingView != null) {
            mPaddingView.setViewState(1);
        }
    }

    @Override
    public void tryLogin() {
        gotoLoginPage(true, 5242880);
    }

    public void gotoLoginPage(final boolean notifyResult, final int eventData) {
        LoginManager.getInstance().startLogin(this, new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                // The statistic is recorded only for login type "1"; the result event is
                // dispatched for any successful login when notifyResult is true.
                if ("1".equals(LoginManager.getInstance().getLoginType())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }
                if (notifyResult) {
                    // The event type and the default eventData are the same number as in tryLogin
                    // and doShare.
                    EventDispatcher.getInstance().dispatch(new Event(5242880, eventData));
                }
            }
        });
    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public void loginoutAndTryLogin() {
        // Dispatches event type 24 with no data; this activity does not handle that type itself.
        EventDispatcher.getInstance().dispatch(new Event(24, null));
    }

    public void showCourseLiveNavigation(boolean show) {
    }

    @Override
    public void onDisableNetViewClicked(View v) {
        // Both retry buttons show state 2 and reload the last URL passed to reload(String); before
        // any URL is stored, only the state changes.
        mPaddingView.setViewState(2);
        reload();
    }

    @Override
    public void onNewStyleBtnClicked(View v) {
        mPaddingView.setViewState(2);
        reload();
    }


}
