/*
 * Hosts a web page inside a fragment. A BaseWebView is wrapped in an AgentWebView with a
 * WhiteListWebViewClient and a ConsoleChromeClient, then placed in a swipe-refresh container.
 * Arguments "url", "title", "refresh" and "hideheader" decide whether a header is added, whether
 * pull-to-refresh is on, and which page loads. Callbacks from the web layer (load progress, bridge
 * calls, share, login, routing) drive a padding view and a loading dialog. The padding view gets
 * state 1 on every failure path, 2 on load start and retry, and 3 when loading is hidden. App
 * events from EventDispatcher, along with resume and pause, are passed into the page by calling
 * the JavaScript function whose name is stored in argMap under "eventDispatchFunction".
 */
package service.extension.web.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.mtj.StatisticsHelper;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.NetworkUtils;

import java.io.Serializable;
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
import service.web.panel.WebFlow;
import service.web.system.AgentWebView;

import uniform.custom.activity.BaseFragment;
import uniform.custom.utils.ClickUtils;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.LoadingDialog2;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;

public class WebViewFragment extends BaseFragment implements CoursePanelView,
        WebFlow,
        CommonPaddingView.PaddingViewListener, View.OnClickListener,
        OnRefreshListener, EventListener {
    /**
     * Holds the web view as its content. Refresh stays off unless the "refresh" argument or
     * enableRefresh turns it on.
     */
    protected SwipeRefreshContainer refreshContainer;
    protected CustomHeaderView headerView;
    protected CommonPaddingView paddingView;
    /**
     * Built only by putInitialArg, so it is null unless that was called. It is parsed in
     * initBundleData and copied out in onSaveInstanceState.
     */
    protected Bundle initialArgs;
    /**
     * The last non-empty url that was loaded or parsed. reloadPage does nothing while this is
     * empty.
     */
    protected String url;
    /**
     * Key-value store shared with the web layer through putArg, getArg and removeArg. The
     * "eventDispatchFunction" entry names the page function that eventDispatch calls.
     */
    protected Map<String, Object> argMap = new HashMap<>();
    protected AgentWebView agentWebView;
    /**
     * Set as a side effect of createWebView. handleBack uses it for history, and onDestroy
     * destroys it.
     */
    protected BaseWebView webView;
    private LoadingDialog2 loadingDialog;
    /**
     * -1 means no padding was provided. Any other value is applied to rootView's top padding once,
     * in initBundleData.
     */
    private int paddingTop = -1;
    /**
     * Decides whether a pull-to-refresh sends "webviewAppear" to the page.
     */
    boolean refreshEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public Object getTarget() {
        return this;
    }

    @Override
    protected void initBundleData(final Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);
        // These three subscriptions are removed in onDestroy with the same types.
        EventDispatcher.getInstance().subscribe(2, this);
        EventDispatcher.getInstance().subscribe(25, this);
        EventDispatcher.getInstance().subscribe(14, this);

        refreshContainer = rootView.findViewById(R.id.swipe_container);
        paddingView = rootView.findViewById(R.id.common_padding_view);
        paddingView.setPaddingViewListener(this);
        // createWebView also stores the instance in the webView field, which handleBack and
        // onDestroy rely on.
        agentWebView = new AgentWebView(createWebView(), new WhiteListWebViewClient(), new ConsoleChromeClient());
        agentWebView.setBridge2View(this);
        agentWebView.setWebFlow(this);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        agentWebView.getWebView().setLayoutParams(layoutParams);
        WebViewUtils.expandUserAgent(agentWebView.getWebView());
        // providePadding must run before this point to take effect. Later calls only change the
        // field, not the view.
        if (rootView != null && paddingTop != -1) {
            rootView.setPadding(rootView.getPaddingLeft(), paddingTop, rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        refreshContainer.setContentView(agentWebView.getWebView());
        // Refresh and load-more start off. parseArguments may turn refresh back on.
        refreshContainer.setRefreshEnabled(false);
        refreshContainer.setLoadMoreEnabled(false);
        refreshContainer.setOnRefreshListener(this);
        // The statistics binding is skipped when the fragment has no activity.
        if (null != getActivity()) {
            StatisticsHelper.bindWebView(getActivity(), agentWebView.getWebView(), agentWebView.getWebChromeClient());
        }
        // With a null initialArgs, the url is left unchanged, a header is still added (hideheader
        // defaults to true), and nothing loads while the url is empty.
        parseArguments(initialArgs);
    }

    /**
     * Returns true when the page history consumed the back action, and false so the caller can
     * handle it. It checks the webView field, not agentWebView.
     */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            LogUtils.d("WebView----可以执行回退逻辑---");
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Returns the new BaseWebView, or null if construction throws. The stack trace is printed only
     * when it contains one of the three WebView-provider failures below. Any other exception is
     * swallowed silently.
     */
    protected WebView createWebView() {
        WebView webView;
        try {
            webView = this.webView = new BaseWebView(this.activity);
        } catch (Exception e) {
            String exception = Log.getStackTraceString(e);
            //无法显示WebView
            boolean b1 = exception.contains("android.content.pm.PackageManager$NameNotFoundException");
            //WebView无法加载
            boolean b2 = exception.contains("java.lang.RuntimeException: Cannot load WebView");
            //WebView无法找到
            boolean b3 = exception.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed");
            if (b1 || b2 || b3) {
                e.printStackTrace();
            }
            webView = null;
        }
        return webView;
    }

    @Override
    public WebView getWebView() {
        return this.agentWebView.getWebView();
    }

    /**
     * Evaluation is posted to the UI thread. It is dropped when the fragment has no activity, and
     * agentWebView is re-checked when the runnable runs.
     */
    @Override
    public void onJsCallback(String name, String function, String param) {
        WebViewUtils.log("-------onJsCallback-------" + name + "----" + function + "------" + param);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (agentWebView != null) {
                        agentWebView.evaluateJavascript(name, function, param, null);
                    }
                }
            });
        }
    }

    @Override
    public void onProgressChanged(int newProgress, String title) {

    }

    /**
     * A restored bundle is parsed again, which reloads its url and re-applies the title and
     * refresh flags.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (null != savedInstanceState) {
            parseArguments(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without initial args, the current url and refresh state are saved instead.
        if (outState != null && null != initialArgs) {
            // Only the launch arguments are copied. Any page navigated to since then is not saved
            // in this branch.
            outState.putString("url", initialArgs.getString("url", ""));
            outState.putString("title", initialArgs.getString("title", ""));
            outState.putBoolean("refresh", initialArgs.getBoolean("refresh", false));
            outState.putBoolean("share", initialArgs.getBoolean("share", false));
            outState.putBoolean("login", initialArgs.getBoolean("login", false));
            // hideheader is written as false in both branches, so parsing a restored bundle does
            // not call addHeaderView.
            outState.putBoolean("hideheader", false);
        } else if (outState != null && !TextUtils.isEmpty(url)) {
            outState.putString("url", url);
            outState.putBoolean("refresh", refreshEnabled);
            outState.putBoolean("hideheader", false);
        }
    }

    /**
     * A null bundle leaves url and refreshEnabled as they were and sets a null title. A true
     * hideheader, which is the default for a null bundle or a missing key, makes addHeaderView
     * run.
     */
    private void parseArguments(Bundle bundle) {
        boolean hideheader = true;
        String title = null;
        if (bundle != null) {
            url = bundle.getString("url", "");
            title = bundle.getString("title", "");
            refreshEnabled = bundle.getBoolean("refresh", false);
            bundle.getBoolean("share", false);
            bundle.getBoolean("login", false);
            hideheader = bundle.getBoolean("hideheader", true);
        }
        setTitle(title);
        // Refresh is only ever switched on here, never off.
        if (refreshEnabled) {
            refreshContainer.setRefreshEnabled(true);
        }
        Log.e("哈哈哈==", hideheader + "");
        if (hideheader) {
            addHeaderView();
        }
        loadUrl(url);
    }

    /**
     * Null or empty urls are ignored, and the recorded url is kept. Otherwise the url is recorded
     * before loading, so reloadPage and onSaveInstanceState see it.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            agentWebView.loadUrl(url);
        }
    }

    /**
     * Reloads whatever page agentWebView currently shows, but only after some url has been
     * recorded.
     */
    public void reloadPage() {
        if (!TextUtils.isEmpty(this.url)) {
            agentWebView.reload();
        }
    }

    @Override
    public void showTitleRightButtons(String type, String title, JSONObject jsonObj) {
    }

    @Override
    public void cellPhone(String phoneNumber) {
        WebViewUtils.dial(activity, phoneNumber);
    }

    @Override
    public void setHeadBackground(String Background) {

    }

    @Override
    public void closeView() {
    }

    @Override
    public void onRefreshFinish() {
        refreshContainer.setRefreshing(false);
    }

    /**
     * Builds a call such as eventName "onAppEvent" with message "webviewAppear", giving
     * javascript:onAppEvent('webviewAppear');. An empty name returns at once, which is the case
     * whenever "eventDispatchFunction" was never put into argMap.
     */
    @Override
    public void eventDispatch(String eventName, String eventMsg, ValueCallback callback) {
        if (TextUtils.isEmpty(eventName)) return;
        if (agentWebView != null) {
            final String script = "javascript:" + eventName + "('" + eventMsg + "');";
            TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                @Override
                public void run() {
                    if (agentWebView != null && agentWebView.getWebView() != null) {
                        //解决WebView 调用外部函数的坑
                        try {
                            agentWebView.getWebView().evaluateJavascript(script, callback);
                        } catch (Exception e) {
                            // If evaluateJavascript throws, the same script is loaded as a
                            // javascript: url instead. The callback is not invoked on this path.
                            agentWebView.loadUrl(script);
                        }
                    }
                }
            });
            // WebView methods must be called on the main thread, so the task is forced onto it.
            task.useMainThread();
            task.execute2();
        }
    }

    @Override
    public String getStatusBarHeight() {
        return "";
    }

    /**
     * Only the container changes. refreshEnabled keeps its value, so a refresh that still fires
     * keeps notifying the page.
     */
    @Override
    public void disableRefresh() {
        refreshContainer.setRefreshEnabled(false);
    }

    @Override
    public void enableRefresh() {
        refreshEnabled = true;
        refreshContainer.setRefreshEnabled(true);
    }

    @Override
    public void isAllowSlide(JSONObject type) {

    }

    @Override
    public void exeRoute(String route, String method, String key) {
        Log.e("xxxxxxx", "BaseWebFragment-fe传递的参数=" + route);
        // Only route is used. Routing goes through the app router with this fragment's activity.
        ServiceTransfer.$().getRouter().route(activity, route);
    }

    @Override
    public void doShare(String type, String platform, String title, String content, String redirect, String redirectURL, String url, String image, String imageURL) {
        // Sharing happens only for a logged-in user. Otherwise the login page opens with the same
        // arguments tryLogin uses.
        if (ServiceTransfer.$().getPassport().isLogin()) {
            ShareSdk.getInstance().shareWithStrategy(getActivity(), type, platform, title, content, redirect, redirectURL, url, image, imageURL);
        } else {
            ServiceTransfer.$().getPassport().gotoLoginPage(true, 5242880);
        }
    }

    @Override
    public void tryLogin() {
        ServiceTransfer.$().getPassport().gotoLoginPage(true, 5242880);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadFinish(boolean isError, String msg) {
        // Lack of network is checked first and counts as failure even when isError is false.
        if (!NetworkUtils.isNetworkAvailable()) {
            paddingView.setViewState(1);
            WebViewUtils.log("--mPaddingView-----onLoadFinish------NET-");
        } else {
            if (isError) {
                WebViewUtils.log("--mPaddingView-----conformFailed------NET-");
                paddingView.setViewState(1);
            } else {
                //移除超时handler
                WebViewUtils.log("--mPaddingView-----conformFailed------removeTimeoutHandler-");
                // On success only the timeout handler is removed. The padding view keeps its
                // loading state until showLoading(false) sets state 3.
                agentWebView.removeTimeoutHandler();
            }
        }
    }

    @Override
    public void onLoadStart(String url) {
        paddingView.setViewState(2);
    }

    @Override
    public void onTimeOut() {
        paddingView.setViewState(1);
        WebViewUtils.log("--mPaddingView-----onTimeOut------NET-");
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loginoutAndTryLogin() {
        EventDispatcher.getInstance().dispatch(new Event(24, null));
    }

    @Override
    public void openPicture(String urls, int x, int y, int width, int height) {
    }

    /**
     * 显示加载动画
     *
     * @param isShow true-显示；false-隐藏。
     */
    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            WebViewUtils.log("--mPaddingView-----showLoading------LOADING-");
            paddingView.setViewState(2);
        } else {
            // Hiding also removes the timeout handler, just as a successful onLoadFinish does.
            agentWebView.removeTimeoutHandler();
            paddingView.setViewState(3);
            WebViewUtils.log("--mPaddingView-----showLoading------HIDE-");
        }
    }

    @Override
    public void showLoadFail(boolean isShow) {
        // A false argument is ignored, so this never clears a failure state.
        if (isShow && paddingView != null) {
            paddingView.setViewState(1);
            WebViewUtils.log("--mPaddingView-----showLoadFail------NET-");
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // The dialog is created once and reused. Each call updates the message and shows it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(activity);
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    /**
     * Returns this so calls can be chained. It must be called before initBundleData reads
     * initialArgs. Boxed numbers and String are checked before Serializable, which they also
     * implement, so they get typed entries. Null and unsupported types are silently ignored.
     */
    public final WebViewFragment putInitialArg(String key, Object value) {
        if (initialArgs == null) {
            initialArgs = new Bundle();
        }

        if (value instanceof String) {
            initialArgs.putString(key, (String) value);
        } else if (value instanceof Integer) {
            initialArgs.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            initialArgs.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            initialArgs.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            initialArgs.putDouble(key, (Double) value);
        } else if (value instanceof Long) {
            initialArgs.putLong(key, (Long) value);
        } else if (value instanceof Serializable) {
            initialArgs.putSerializable(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            initialArgs.putParcelable(key, (Parcelable) value);
        }
        return this;
    }

    @Override
    public void setTitle(String title) {
        // Does nothing until addHeaderView has created the header.
        if (headerView != null) {
            headerView.centerTitle.setText(title);
        }
    }

    @Override
    public <T> void putArg(String key, T value) {
        argMap.put(key, value);
    }

    @Override
    public <T> T getArg(String key, T def) {
        // The cast is unchecked. A value stored with a different type fails with
        // ClassCastException where the caller uses it. A missing key returns def, so
        // getArg("eventDispatchFunction", "") gives "" when nothing was stored.
        T value = (T) argMap.get(key);
        return value == null ? def : value;
    }

    @Override
    public void removeArg(String key) {
        argMap.remove(key);
    }

    @Override
    public String onExtraBridge(String module, String method, boolean isNative, String str, String typeName, JSONObject data) {
        // Each module name maps to a static HANDLE_METHOD, invoked by reflection with a null
        // receiver and this fragment as the last argument. Unknown modules return null, and so
        // does any exception, including a non-String result failing the cast.
        try {
            if ("Device".equals(module)) {
                return (String) ZwwlBridge.HANDLE_METHOD.invoke(null, method, isNative, str, typeName, data, this);
            } else if ("UserInfo".equals(module)) {
                return (String) UserInfoBridge.HANDLE_METHOD.invoke(null, method, isNative, str, typeName, data, this);
            } else if ("OrderBusiness".equals(module)) {
                return (String) PayBridge.HANDLE_METHOD.invoke(null, method, isNative, str, typeName, data, this);
            } else if ("App".equals(module)) {
                return (String) AppBridge.HANDLE_METHOD.invoke(null, method, isNative, str, typeName, data, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Assumes rootView is a RelativeLayout. The header gets the id layout_head so the BELOW rules
     * keep the refresh container and padding view under it.
     */
    private void addHeaderView() {
        headerView = new CustomHeaderView(activity);
        headerView.setId(R.id.layout_head);
        headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are ignored. handleBack's result is discarded, so with no
                // page history the tap does nothing.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                handleBack();
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout) rootView).addView(headerView, params);
        ((RelativeLayout.LayoutParams) refreshContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_head);
        ((RelativeLayout.LayoutParams) paddingView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_head);
    }

    /**
     * The spinner stops at once and the page is not reloaded. The page is only told
     * "webviewAppear" when refresh was enabled.
     */
    @Override
    public void onRefresh() {
        refreshContainer.setRefreshing(false);
        if (refreshEnabled) {
            eventDispatch(getArg("eventDispatchFunction", ""), "webviewAppear", null);
        }
    }

    @Override
    public void onEvent(Event event) {
        // Type 14 maps to "userMemberState", and types 25 and 2 both map to
        // "userLoginStatusChange". Other types are ignored.
        switch (event.getType()) {
            case 14:
                eventDispatch(getArg("eventDispatchFunction", ""), "userMemberState", null);
                break;
            case 25:
            case 2:
                eventDispatch(getArg("eventDispatchFunction", ""), "userLoginStatusChange", null);
                break;
        }
    }

    @Override
    public void showLoginDialog() {

    }


    /**
     * Takes effect only if called before initBundleData.
     */
    public void providePadding(int padding) {
        paddingTop = padding;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first means no event reaches the page while the web view is being
        // destroyed.
        EventDispatcher.getInstance().unsubscribe(2, this);
        EventDispatcher.getInstance().unsubscribe(25, this);
        EventDispatcher.getInstance().unsubscribe(14, this);
        super.onDestroy();
        if (webView != null) {
            // Destroys the instance from createWebView and clears the field, so handleBack must
            // not run after this.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the page it is hidden, but only when a dispatch function name is stored.
        eventDispatch(getArg("eventDispatchFunction", ""), "webviewDisappear", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including the first one after creation.
        eventDispatch(getArg("eventDispatchFunction", ""), "webviewAppear", null);
    }

    @Override
    public void onDisableNetViewClicked(View view) {
        // Both retry actions show loading and reload. Nothing loads again if no url was ever
        // recorded.
        paddingView.setViewState(2);
        reloadPage();
    }

    @Override
    public void onNewStyleBtnClicked(View v) {
        paddingView.setViewState(2);
        reloadPage();
    }
}
