/*
 * Hosts a web page inside a dialog, with an optional header, pull-to-refresh and a padding view
 * that shows load states. The constructor wires an AgentWebView to a caching client and a chrome
 * client, then applies the header, share and title options and loads the URL. AgentWebView reports
 * back through the WebFlow and BasisView callbacks (load start, finish and progress; JS callbacks;
 * bridge calls), and these drive the padding view and refresh container. Script calls into the
 * page are always posted to the main thread. The args map holds per-dialog values that page
 * bridges read and write.
 */
package service.extension.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import service.extension.CustomWebView;
import service.extension.web.bridge.LiveImBridge;
import service.extension.web.bridge.UserInfoBridge;
import service.extension.web.bridge.ZwwlBridge;
import service.extension.web.cache.CacheWebViewClient2;
import service.interfaces.ServiceTransfer;
import service.share.ShareSdk;
import service.web.panel.BasisView;
import service.web.panel.WebFlow;
import service.web.system.AgentWebChromeClient;
import service.web.system.AgentWebView;

import com.alvobex.payment.util.StatusBarUtils;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.ViewDialog;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;

public abstract class AbstractWebDialog extends ViewDialog implements BasisView, WebFlow, OnRefreshListener, View.OnClickListener, CommonPaddingView.PaddingViewListener {
    private View keepEyeLayout;
    protected RelativeLayout headerContainer;
    protected CustomHeaderView header;
    private ImageView shareButton, leftButton;
    protected SwipeRefreshContainer refreshContainer;
    protected CommonPaddingView paddingView;
    protected WebView webView;
    protected AgentWebView agentWebView;
    /**
     * Per-dialog key/value store behind getArg, putArg and removeArg; onRefresh reads
     * "eventDispatchFunction" from it.
     */
    protected Map<String, Object> args = new HashMap<>();
    private String title, url;
    /**
     * refreshEnabled starts false and only enableRefresh/disableRefresh change it, so at
     * construction only pullRefreshEnabled can turn refresh on.
     */
    private boolean showShare, hideHeader, pullRefreshEnabled, refreshEnabled;

    /**
     * bindViews must run before setupViews, because setupViews reads refreshContainer,
     * headerContainer and agentWebView, which bindViews creates.
     */
    public AbstractWebDialog(Context context, String title, boolean showShare, boolean hideHeader, boolean pullRefreshEnabled, String url) {
        super(context);
        this.title = title;
        this.showShare = showShare;
        this.hideHeader = hideHeader;
        this.pullRefreshEnabled = pullRefreshEnabled;
        this.url = url;
        bindViews();
        setupViews();
    }

    /**
     * The header gets the layout_head id so the two BELOW rules can place the refresh container
     * and padding view under it.
     */
    private void addHeader() {
        header = new CustomHeaderView(mContext);
        header.setId(R.id.layout_head);
        header.leftIcon.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerContainer.addView(header, params);
        ((RelativeLayout.LayoutParams) refreshContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_head);
        ((RelativeLayout.LayoutParams) paddingView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_head);
    }

    /**
     * shareButton and leftButton are looked up only when the header is added, so with hideHeader
     * they stay null. A null url dismisses the dialog instead of loading anything.
     */
    private void setupViews() {
        if (pullRefreshEnabled || refreshEnabled) {
            refreshContainer.setRefreshEnabled(true);
        }
        if (!hideHeader) {
            addHeader();
            shareButton = headerContainer.findViewById(R.id.iv_share);
            leftButton = headerContainer.findViewById(R.id.iv_left);
        }
        if (isLeftButtonHidden()) {
            leftButton.setVisibility(View.GONE);
        }
        if (showShare && shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);
        }
        // An empty or null title falls back to the fixed default text.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("示例应用");
        }
        if (url != null) {
            agentWebView.loadUrl(url);
        } else {
            dismiss();
        }
    }

    /**
     * Refresh and load-more start disabled, and setupViews may turn refresh back on. The WebView
     * comes from the overridable createWebView and createChromeClient hooks.
     */
    private void bindViews() {
        headerContainer = contentView.findViewById(R.id.container);
        keepEyeLayout = contentView.findViewById(R.id.fl_keep_eye);
        refreshContainer = contentView.findViewById(R.id.swipe_container);
        paddingView = contentView.findViewById(R.id.common_padding_view);
        paddingView.setPaddingViewListener(this);
        agentWebView = new AgentWebView(createWebView(), new CacheWebViewClient2(), createChromeClient());
        agentWebView.setBridge2View(this);
        agentWebView.setWebFlow(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        agentWebView.getWebView().setLayoutParams(params);
        refreshContainer.setContentView(agentWebView.getWebView());
        refreshContainer.setRefreshEnabled(false);
        refreshContainer.setLoadMoreEnabled(false);
        refreshContainer.setOnRefreshListener(this);
    }

    @Override
    public void closeView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void disableRefresh() {
        refreshContainer.setRefreshEnabled(false);
        refreshEnabled = false;
    }

    /**
     * The cast requires the dialog to be built with an Activity context, or a ClassCastException
     * is thrown.
     */
    @Override
    public void doShare(String title, String text, String imgUrl, String href, String groupName, String userName, String sourcePage, String events, String sxConfigs) {
        ShareSdk.getInstance().shareWithStrategy((Activity) mContext, title, text, imgUrl, href, groupName, userName, sourcePage, events, sxConfigs);
    }

    @Override
    public void enableRefresh() {
        refreshContainer.setRefreshEnabled(true);
        refreshEnabled = true;
    }

    /**
     * Builds a call of the form javascript:fn('json'). For example, function "f" with json
     * "trigerPullRefresh" gives javascript:f('trigerPullRefresh');. An empty function name does
     * nothing.
     */
    @Override
    public void eventDispatch(String function, String json, ValueCallback valueCallback) {
        if (!TextUtils.isEmpty(function)) {
            if (agentWebView == null) {
                return;
            }
            final String script = "javascript:" + function + "('" + json + "');";
            // The WebView is only touched from the main thread, so evaluation is posted there. If
            // evaluateJavascript throws, the same script is loaded as a URL instead.
            TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                @Override
                public void run() {
                    if (agentWebView != null && agentWebView.getWebView() != null) {
                        try {
                            agentWebView.getWebView().evaluateJavascript(script, valueCallback);
                        } catch (Exception e) {
                            agentWebView.loadUrl(script);
                        }
                    }
                }
            });
            taskBuilder.useMainThread();
            taskBuilder.execute2();
        }
    }

    @Override
    public void exeRoute(String route, String method, String key) {
        ServiceTransfer.$().getRouter().route(mContext, route);
    }

    /**
     * Returns null whenever building the WebView throws. Only the listed WebView-provider failures
     * get their stack trace printed.
     */
    protected WebView createWebView() {
        try {
            webView = new CustomWebView(mContext);
            return webView;
        } catch (Exception e) {
            String msg = Log.getStackTraceString(e);
            if (msg.contains("android.content.pm.PackageManager$NameNotFoundException") || msg.contains("java.lang.RuntimeException: Cannot load WebView")) {
                e.printStackTrace();
            } else if (msg.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public <T> T getArg(String key, T defaultValue) {
        Object result = args.get(key);
        if (result == null) {
            return defaultValue;
        }
        return (T) result;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_web, null);
    }

    @Override
    public WebView getWebView() {
        return agentWebView.getWebView();
    }

    @Override
    public void loginoutAndTryLogin() {
    }

    @Override
    public void onClick(View view) {
        if (header != null && view == header.leftIcon) {
            dismiss();
        }
    }

    @Override
    public void onDisableNetViewClicked(View v) {
        agentWebView.loadUrl(url);
    }

    /**
     * Routes by handlerName to one of three bridges, each invoked with a null receiver and this
     * dialog as the last argument. Unmatched names, or any exception from the call, give null.
     */
    @Override
    public String onExtraBridge(String handlerName, String method, boolean isPlugin, String callbackId, String data, JSONObject returnedJSON) {
        try {
            if ("Device".equals(handlerName)) {
                return (String) ZwwlBridge.HANDLE_METHOD.invoke(null, method, isPlugin, callbackId, data, returnedJSON, this);
            } else if ("UserInfo".equals(handlerName)) {
                return (String) UserInfoBridge.HANDLE_METHOD.invoke(null, method, isPlugin, callbackId, data, returnedJSON, this);
            } else if ("ChatRoom".equals(handlerName)) {
                return (String) LiveImBridge.HANDLE_METHOD.invoke(null, method, isPlugin, callbackId, data, returnedJSON, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onJsCallback(final String function, final String json, final String method) {
        TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                if (agentWebView != null) {
                    agentWebView.evaluateJavascript(function, json, method, null);
                }
            }
        });
        taskBuilder.useMainThread();
        taskBuilder.execute2();
    }

    @Override
    public void onLoadFinish(boolean isSuccess, String url) {
        if (!NetworkUtils.isNetworkAvailable()) {
            paddingView.setViewState(1);
            return;
        }
        if (isSuccess) {
            paddingView.setViewState(1);
        } else {
            agentWebView.removeTimeoutHandler();
            paddingView.setViewState(3);
        }
    }

    @Override
    public void onLoadStart(String url) {
        paddingView.setViewState(2);
        if (shareButton != null) {
            shareButton.setEnabled(false);
        }
    }

    @Override
    public void onNewStyleBtnClicked(View v) {
        agentWebView.loadUrl(url);
    }

    /**
     * Only a progress of exactly 100 acts here; it is reported to onLoadFinish with isSuccess set
     * to false.
     */
    @Override
    public void onProgressChanged(int newProgress, String url) {
        if (newProgress == 100) {
            onLoadFinish(false, url);
        }
    }

    /**
     * With no "eventDispatchFunction" arg the default "" makes eventDispatch return at once, so
     * the pull has no page-side effect.
     */
    @Override
    public void onRefresh() {
        String func = getArg("eventDispatchFunction", "");
        eventDispatch(func, "trigerPullRefresh", null);
    }

    @Override
    public void onRefreshFinish() {
        refreshContainer.setRefreshing(false);
    }

    @Override
    public void onTimeOut() {
        paddingView.setViewState(1);
    }

    @Override
    public void openPicture(String data, int previewId, int billNoId, int currentIndexId, int total) {

    }

    @Override
    public <T> void putArg(String key, T value) {
        args.put(key, value);
    }

    @Override
    public void removeArg(String key) {
        args.remove(key);
    }

    @Override
    public void setHeadBackground(String dragColor) {
    }

    @Override
    public void setTitle(String title) {
        if (header != null) {
            header.centerTitle.setText(title);
        }
    }

    /**
     * The status bar fit runs before the dialog is shown. The subclass's configureWindow gets the
     * window only after super.show() and only when dialog is non-null.
     */
    @Override
    public void show() {
        StatusBarUtils.fitStatusBar((Activity) mContext, keepEyeLayout);
        super.show();
        if (dialog != null) {
            configureWindow(dialog.getWindow());
        }
    }

    @Override
    public void showLoadFail(boolean b) {
        if (b && paddingView != null) {
            paddingView.setViewState(1);
        }
    }

    /**
     * Hiding the loader also removes the timeout handler and re-enables the share button that
     * onLoadStart disabled.
     */
    @Override
    public void showLoading(boolean b) {
        if (b) {
            paddingView.setViewState(2);
        } else {
            agentWebView.removeTimeoutHandler();
            paddingView.hide();
            if (shareButton != null) {
                shareButton.setEnabled(true);
            }
        }
    }

    @Override
    public void showLoginDialog() {
    }

    @Override
    public void showTitleRightButtons(String element, String text, JSONObject data) {
    }

    @Override
    public void tryLogin() {
    }

    @Override
    public Object getTarget() {
        return this;
    }

    public boolean isLeftButtonHidden() {
        return false;
    }

    public abstract void configureWindow(Window window);

    protected AgentWebChromeClient createChromeClient() {
        return new AgentWebChromeClient();
    }
}
