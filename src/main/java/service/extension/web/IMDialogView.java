/*
 * Shows a web page as an overlay view: a CustomWebView wrapped in an AgentWebView, placed in a
 * pull-to-refresh container under an optional header, with a padding view for loading and failure
 * states. The constructor only inflates the layout; init must run next, recording the options,
 * building views in initViews and, when a WebView could be created, running setupContent to add
 * the header, set the title and load the URL, or else hiding the view. Afterwards the page drives
 * it through WebFlow and BasisView callbacks. The args map holds page-supplied values; its
 * eventDispatchFunction entry names the JS function that receives refresh and exit events.
 */
package service.extension.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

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

import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;

public class IMDialogView extends LinearLayout implements BasisView, WebFlow, OnRefreshListener, View.OnClickListener, CommonPaddingView.PaddingViewListener {

    private View rootView;
    protected RelativeLayout container;
    protected SwipeRefreshContainer swipeContainer;
    protected AgentWebView agentWeb;
    protected WebView webView;
    protected CommonPaddingView paddingView;
    /**
     * Filled by putArg and read by getArg; destroyWeb empties it. The eventDispatchFunction key is
     * read by dispatchExit, onRefresh and the exit check in eventDispatch.
     */
    protected Map<String, Object> args = new HashMap<>();

    private Context context;
    private ImageView shareButton;
    private ImageView leftButton;
    private String title;
    private boolean showShare;
    private boolean skipHeader;
    protected CustomHeaderView headerView;
    private String url;
    /**
     * Set only by enableRefresh and disableRefresh; together with refreshOnStart it decides in
     * setupContent whether pull-to-refresh starts enabled.
     */
    private boolean refreshEnabled;
    private boolean refreshOnStart;

    public IMDialogView(Context context) {
        this(context, null);
    }

    public IMDialogView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with attachToRoot false and then added as the only child; its inner views are
        // not looked up until init calls initViews.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_web_im, this, false);
        addView(rootView);
    }

    /**
     * Requires initViews to have run. The header gets id layout_head so the swipe container and
     * padding view, through BELOW rules added to their existing RelativeLayout params, sit under
     * it.
     */
    private void addHeader() {
        headerView = new CustomHeaderView(context);
        headerView.setId(R.id.layout_head);
        headerView.leftIcon.setOnClickListener(this);

        RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(headerView, viewParam);
        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) swipeContainer.getLayoutParams();
        LayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_head);

        RelativeLayout.LayoutParams pdParam = (RelativeLayout.LayoutParams) paddingView.getLayoutParams();
        pdParam.addRule(RelativeLayout.BELOW, R.id.layout_head);
    }

    /**
     * Subclass hook; returning true hides the left button, which is only looked up when the header
     * was added.
     */
    public boolean shouldHideLeft() {
        return false;
    }

    private void setupContent() {
        if (refreshOnStart || refreshEnabled) {
            swipeContainer.setRefreshEnabled(true);
        }
        // 添加公共头部并获取头部按钮
        if (!skipHeader) {
            addHeader();
            // Looked up only after addHeader, so with skipHeader both stay null and the later null
            // check on shareButton skips the share setup.
            shareButton = container.findViewById(R.id.iv_share);
            leftButton = container.findViewById(R.id.iv_left);
        }
        if (shouldHideLeft()) {
            leftButton.setVisibility(GONE);
        }
        if (showShare && shareButton != null) {
            shareButton.setVisibility(VISIBLE);
            shareButton.setOnClickListener(this);
        }

        // A null or empty title falls back to a fixed title; setTitle has no effect when no header
        // exists.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("星河学堂");
        }

        // Without a URL there is nothing to show, so the view hides itself instead of loading.
        if (url != null) {
            agentWeb.loadUrl(url);
        } else {
            hideView();
        }
    }

    public String getStatusBarHeight() {
        return null;
    }


    public void hideView() {
        this.setVisibility(GONE);
    }


    @Override
    public void closeView() {
        hideView();
    }

    /**
     * Only asks the page to exit; the teardown happens in eventDispatch's callback. If no dispatch
     * function was stored, eventDispatch does nothing and the view stays as it is.
     */
    public void dispatchExit() {
        String jsFunction = getArg("eventDispatchFunction", "");
        eventDispatch(jsFunction, "exitIM", null);
    }


    @Override
    public void disableRefresh() {
        swipeContainer.setRefreshEnabled(false);
        refreshEnabled = false;
    }

    @Override
    public void doShare(String shareTitle, String shareIntro, String shareTargetUrl,
                        String shareImageUrl, String shareSmsUrl,
                        String shareSmsText, String failedUrl, String shareMiniUrl,
                        String shareMiniId) {
        // The cast needs the view's context to be an Activity.
        ShareSdk.getInstance().shareWithStrategy((Activity) context, shareTitle, shareIntro,
                shareTargetUrl, shareImageUrl, shareSmsUrl, shareSmsText, failedUrl,
                shareMiniUrl, shareMiniId);
    }

    @Override
    public void enableRefresh() {
        swipeContainer.setRefreshEnabled(true);
        refreshEnabled = true;
    }

    @Override
    public void eventDispatch(final String function, final String arg, ValueCallback
            callback) {
        // Nothing happens when the function name is empty or agentWeb is null.
        if (!TextUtils.isEmpty(function) && agentWeb != null) {
            // Builds a call with the argument in single quotes, e.g. function cb and arg exitIM
            // give javascript:cb('exitIM');.
            final String value = "javascript:" + function + "('" + arg + "');";
            if (agentWeb.getWebView() != null) {
                try {
                    agentWeb.getWebView().evaluateJavascript(value, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            // Teardown runs only for the exit event sent to the currently stored
                            // dispatch function; any other event's result is ignored.
                            if (function.equals(getArg("eventDispatchFunction", "")) && "exitIM".equals(arg)) {
                                TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        destroyWeb();
                                        hideView();
                                    }
                                });
                                // Destroying the web view and hiding are set up on the main thread
                                // with a 300 ms delay, after the page has handled the exit event.
                                taskBuilder.useMainThread();
                                taskBuilder.delay(300L);
                            }
                        }
                    });
                } catch (Exception e) {
                    // If evaluateJavascript throws, the same javascript: URL is loaded instead;
                    // that path has no result callback, so no exit teardown follows.
                    agentWeb.loadUrl(value);
                }
            } else {
                Log.d("==========", "mAgentWeb或者mAgentWeb.getWebView()为空 mAgentWeb = " + agentWeb +
                        " getWebView = " + agentWeb.getWebView());
            }
        }
    }

    @Override
    public void exeRoute(String route, String method, String key) {
        ServiceTransfer.$().getRouter().route(context, route);
    }

    /**
     * Must be called before the view is used, since container, swipeContainer, paddingView and
     * agentWeb stay null until initViews runs here.
     */
    public void init(Context context, String title, boolean showShare, boolean skipHeader, boolean refreshOnStart, String url) {
        this.context = context;
        this.title = title;
        this.showShare = showShare;
        this.skipHeader = skipHeader;
        this.refreshOnStart = refreshOnStart;
        this.url = url;
        initViews();
        // agentWeb is null when no WebView could be created; the view then hides and setupContent
        // is skipped.
        if (agentWeb == null) {
            hideView();
            return;
        }
        setupContent();
    }

    public void exit() {
        dispatchExit();
    }


    @Override
    public <T> T getArg(String key, T defaultValue) {
        Object value = args.get(key);
        // Unchecked cast: a stored value of another type fails with ClassCastException where the
        // caller uses it. Example: after putArg("eventDispatchFunction", "cb"),
        // getArg("eventDispatchFunction", "") returns "cb"; before it, "".
        return value == null ? defaultValue : (T) value;
    }

    protected AgentWebChromeClient getChromeClient() {
        return new AgentWebChromeClient();
    }

    @Override
    public WebView getWebView() {
        return agentWeb.getWebView();
    }

    @Override
    public Object getTarget() {
        return this;
    }

    /**
     * Order matters: the WebView must exist before AgentWebView wraps it, this view is registered
     * as bridge target and web flow before any load, and layout params are set before the WebView
     * goes into the swipe container. Refresh and load-more start disabled; setupContent may
     * re-enable refresh.
     */
    private void initViews() {
        container = rootView.findViewById(R.id.container);
        swipeContainer = rootView.findViewById(R.id.swipe_container);
        paddingView = rootView.findViewById(R.id.common_padding_view);
        paddingView.setPaddingViewListener(this);
        WebView createdWebView = createWebView();
        if (createdWebView == null) {
            agentWeb = null;
            return;
        }
        agentWeb = new AgentWebView(createdWebView, new CacheWebViewClient2(), getChromeClient());
        agentWeb.setBridge2View(this);
        agentWeb.setWebFlow(this);
        setupWebLayout();
        agentWeb.getWebView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        swipeContainer.setContentView(agentWeb.getWebView());
        swipeContainer.setRefreshEnabled(false);
        swipeContainer.setLoadMoreEnabled(false);
        swipeContainer.setOnRefreshListener(this);
    }

    /**
     * Any construction failure returns null, which makes init hide the view; the stack trace is
     * printed only when its text matches one of three missing-WebView-provider messages. The
     * result is also kept in the webView field; subclasses may override this.
     */
    protected WebView createWebView() {
        try {
            webView = new CustomWebView(context);
            return webView;
        } catch (Exception e) {
            String message = Log.getStackTraceString(e);
            if (message.contains("android.content.pm.PackageManager$NameNotFoundException") ||
                    message.contains("java.lang.RuntimeException: Cannot load WebView") || message.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private void destroyWeb() {
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        // Clearing args also forgets the dispatch function, so later dispatchExit or onRefresh
        // calls do nothing.
        args.clear();
    }

    private void setupWebLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        agentWeb.getWebView().setLayoutParams(layoutParams);
    }

    @Override
    public void loginoutAndTryLogin() {
        // 不需要实现
    }

    @Override
    public void onClick(View view) {
        // Only the header's back icon is handled; it hides the view without destroying the web
        // view or notifying the page.
        if (headerView != null && view == headerView.leftIcon) {
            hideView();
        }
    }

    @Override
    public void onDisableNetViewClicked(View view) {
        // Retry: sets state 2, the same state showLoading(true) sets, and reloads the URL given to
        // init.
        paddingView.setViewState(2);
        agentWeb.loadUrl(url);
    }

    @Override
    public String onExtraBridge(String nameSpace, String methodName, boolean recallbackable, String callback, String options, JSONObject extension) {
        try {
            // Each namespace goes to a static HANDLE_METHOD invoked reflectively with a null
            // receiver and this view as last argument. An unknown namespace or any thrown
            // exception returns null.
            if ("Device".equals(nameSpace)) {
                return (String) ZwwlBridge.HANDLE_METHOD.invoke(null, methodName, recallbackable, callback, options, extension, this);
            } else if ("UserInfo".equals(nameSpace)) {
                return (String) UserInfoBridge.HANDLE_METHOD.invoke(null, methodName, recallbackable, callback, options, extension, this);
            } else if ("ChatRoom".equals(nameSpace)) {
                return (String) LiveImBridge.HANDLE_METHOD.invoke(null, methodName, recallbackable, callback, options, extension, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onJsCallback(final String methodId, final String name, final String args) {
        // Runs on the main thread through execute2; agentWeb is checked inside the task, so a view
        // without a web view ignores the callback.
        TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                if (agentWeb != null) {
                    agentWeb.evaluateJavascript(methodId, name, args, null);
                }
            }
        });
        taskBuilder.useMainThread();
        taskBuilder.execute2();
    }

    @Override
    public void onLoadFinish(boolean showTitle, String title) {
        // Without a network, or when showTitle is true, the padding view goes to state 1; only
        // otherwise is the load-timeout handler removed.
        if (!NetworkUtils.isNetworkAvailable()) {
            paddingView.setViewState(1);
        } else if (showTitle) {
            paddingView.setViewState(1);
        } else {
            agentWeb.removeTimeoutHandler();
        }
    }

    @Override
    public void onLoadStart(String url) {
        // Share stays disabled during a load until showLoading(false) re-enables it.
        paddingView.setViewState(2);
        if (shareButton != null) {
            shareButton.setEnabled(false);
        }
    }

    @Override
    public void onNewStyleBtnClicked(View view) {
        paddingView.setViewState(2);
        agentWeb.loadUrl(url);
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {
        // 不需要实现
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is forwarded to the page as the trigerPullRefresh event; the spinner
        // stops only when onRefreshFinish is called.
        String jsFunction = getArg("eventDispatchFunction", "");
        eventDispatch(jsFunction, "trigerPullRefresh", null);
    }

    @Override
    public void onRefreshFinish() {
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onTimeOut() {
        paddingView.setViewState(1);
    }

    @Override
    public void openPicture(String callback, int minNum, int currentIndex, int total, int startAt) {
        return;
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
    public void setHeadBackground(final String colorString) {
        //不需要实现该方法
    }

    @Override
    public void setTitle(String title) {
        if (headerView != null) {
            headerView.centerTitle.setText(title);
        }
    }


    @Override
    public void showLoadFail(boolean show) {
        if (show) {
            if (paddingView != null) {
                paddingView.setViewState(1);
            }
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            paddingView.setViewState(2);
        } else {
            // Ending loading removes the timeout handler, hides the loading state and re-enables
            // share.
            agentWeb.removeTimeoutHandler();
            paddingView.hideLoading();
            if (shareButton != null) {
                shareButton.setEnabled(true);
            }
        }
    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public void showTitleRightButtons(String type, String style, JSONObject buttons) {
    }

    @Override
    public void tryLogin() {
    }

}
