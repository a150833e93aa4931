/*
 * Hosts an H5 page in a CommonWebView and lets the page call native code through the JsBridge
 * registered as "android": login, coupons, course and album screens, video, images, sharing and
 * payment. onCreate reads the URL, title and close-button flag from the intent, then runs
 * initViews, initData and showNoNetworkIfNeeded. On API 23+ it does so at once only when
 * checkPermissions returns true, and otherwise after the permission result for request 101
 * arrives. A payment records payType and orderNum, hands off to the WeChat or Alipay SDK, and
 * reports back through mHandler or the WxPayEvent subscriber to notifyPayFinished, which calls the
 * page's payFinished JavaScript function. Every bridge method except refreshWebData and goBack
 * first checks with isOnStartHost that the shown page is on the host the screen was opened with.
 */
package cn.com.alvobex.bayuwen.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopOrderActivity;
import cn.com.alvobex.bayuwen.bean.AliH5PayAppBean;
import cn.com.alvobex.bayuwen.bean.BigPicture;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.old.bean.ShareHandleBean;
import cn.com.alvobex.bayuwen.bean.WxH5PayAppBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.old.widget.CommonWebView;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lanberio.util.log.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.common.lib.core.api.ShareHandleApi;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import app.base.common.core.account.UserUtil;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import service.share.ShareUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * H5页面展示：
 * 1,用于只有H5页面的展示
 * 2，充值页面的展示
 * 2,支付的加载
 * 3,支付成功后的回显
 */


public class WebActivity extends BaseActivity {
    /**
     * Sent as the success field of payFinished; onWxPayEvent and the WeChat error path pass the
     * bare literals 0 and 1 instead, so these constants must keep those values.
     */
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_SUCCESS = 1;

    // 支付类型
    public static final int PAY_TYPE_WECHAT = 1;
    /**
     * Stored in payType by doWechatPay or doAliPay and sent to the page as paytype, so the page
     * can tell which SDK produced a result.
     */
    public static final int PAY_TYPE_ALIPAY = 2;

    /**
     * Assigned in initViews and set to null in onDestroy; it is also null while setup waits on the
     * permission result, which the null checks in syncCookie, notifyPayFinished, onKeyDown and the
     * bridge runnables account for.
     */
    public CommonWebView webView;
    public ImageView backButton;
    public ImageView closeButton;
    public TextView titleView;

    /**
     * Start URL from the WebActivity_data extra; refreshWebData reloads it, and its host is the
     * reference for isStartHost, so an empty or missing value makes every host check fail.
     */
    public String url;
    public String title;
    /**
     * Read from the isDisplayClose extra, default true; initViews shows or hides the close button
     * from it.
     */
    public boolean showClose = true; // 显示关闭按钮

    /**
     * Defaults to WeChat and is overwritten by each bridge pay call before the SDK is started.
     */
    public int payType = PAY_TYPE_WECHAT; // 当前支付方式
    /**
     * Set from the pay payload before the SDK is called, so payFinished reports the order of the
     * most recent payment; it stays empty until a payment starts.
     */
    public String orderNum = "";

    // 调试用
    public EditText debugUrlInput;
    /**
     * Debug controls bound in initViews and shown only when the stored debug switch is on.
     */
    public Button debugUrlButton;
    public Button debugButton;

    //动态添加权限
    public String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * URL of the page most recently started, set in onPageStarted; it keys the titles map and,
     * once set, is checked by isOnStartHost in place of url.
     */
    public String currentUrl = "";

    /**
     * Page titles keyed by the URL that was current when onReceivedTitle fired; onPageFinished
     * reads them back so a page that finishes without a fresh title event still shows its stored
     * title.
     */
    public Map<String, String> titles = new HashMap<>();

    //微信客户端对象(微信支付)
    public IWXAPI wxApi;

    /**
     * Receives Alipay results on the main thread: startAliPayTask runs payV2 on a worker thread
     * and posts the result map with what = 1, the only code handled here.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(){

        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:

                    @SuppressWarnings("unchecked")

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**

                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。

                     */

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Status 9000 reports success; every other status, 6001 included, finishes
                    // with RESULT_FAILED, so the page only ever receives 1 or 0.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {

                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        finishPayWithResult(WebActivity.this, RESULT_SUCCESS);

                    } else if (TextUtils.equals(resultStatus, "6001")) {

                        finishPayWithResult(WebActivity.this, RESULT_FAILED);

                    } else {

                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        finishPayWithResult(WebActivity.this, RESULT_FAILED);
                    }

                    break;


            }

        }

    };

    /**
     * Forwards results to UMShareAPI so the share panel opened by shareBitmap can complete and
     * reach listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付返回结果
     * @param activity
     * @param result
     *          0:支付失败
     *          1;支付成功
     */
    private void finishPayWithResult(WebActivity activity, int result) {
        // Every caller passes WebActivity.this, so this always reports to this screen's page.
        activity.notifyPayFinished(result);
    }

    @Override
    public String getPageName() {
        return "WebView";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is assigned before super.onCreate runs, so it is already set for anything that
        // call reaches.
        mContext = this;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the WebView draw its whole document rather than only the visible area, which
            // captureLongScreenshot needs when it draws off-screen bands; the platform requires
            // this before any WebView is created, hence before setContentView.
            WebView.enableSlowWholeDocumentDraw();
        }
        if (null != getWindow()) {//开启硬件加速
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setContentView(R.layout.activity_web);
        // When the extras are absent, url and title stay null: initViews then loads no page and
        // leaves the laid-out title as it is.
        if (getIntent() != null){
            showClose = getIntent().getBooleanExtra("isDisplayClose",true);
            url = getIntent().getStringExtra("WebActivity_data");
            title = getIntent().getStringExtra("WebActivity_title");

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When checkPermissions does not return true, setup is left to
            // onRequestPermissionsResult for request 101, and webView stays null until then.
            if(checkPermissions(permissions, 101)){
                initViews();
                initData();
                showNoNetworkIfNeeded();
            }
        }else {
            initViews();
            initData();
            showNoNetworkIfNeeded();
        }
    }
    //分享任务
    private void reportShareTask(){
        // After a successful share, reports task 7 for the current user to the server; the
        // callback ignores the result.
        HashMap<String,String> params = new HashMap<>();
        params.put("task_id","7");
        params.put("user_id",UserUtil.getUserId(this));
        new ShareHandleApi(this, params, new ResultCallback<ShareHandleBean>() {
            @Override
            public void onResult(ShareHandleBean result, ErrorMsg msg) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 101, setup runs whether or not the location permissions were granted.
        if(requestCode == 101){
            for(int i=0;i<permissions.length;i++){
                int result = grantResults[i];
            }
            initViews();
            initData();
            showNoNetworkIfNeeded();
        }
    }

    /**
     * Binds the title bar, debug controls and WebView, installs the bridge and both clients, then
     * sets the auth cookie and loads url.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.id_close);
        // The close button follows showClose, but its click handler is attached either way.
        if (showClose){
            closeButton.setVisibility(View.VISIBLE);
        }else {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_name);
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        debugUrlInput = (EditText) findViewById(R.id.testEt);
        debugUrlButton = (Button) findViewById(R.id.testUrlBtn);
        debugButton = (Button) findViewById(R.id.testBtn);
        // The stored debug switch only changes visibility; the click listeners below are attached
        // in both cases.
        if (SharedPreferenceUtil.getBoolean2(this, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, false)) {
            debugUrlInput.setVisibility(View.VISIBLE);
            debugUrlButton.setVisibility(View.VISIBLE);
            debugButton.setVisibility(View.VISIBLE);
        }

        debugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a success result to the page's payFinished with the current payType and
                // orderNum, without any payment taking place.
                finishPayWithResult(WebActivity.this, RESULT_SUCCESS);
            }
        });
        debugUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the auth cookie for the typed URL and loads it in this WebView.
                syncCookie(debugUrlInput.getText().toString());
            }
        });

        webView = (CommonWebView) findViewById(R.id.web_webview);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Passing true clears disk files as well as the memory cache, so each screen starts
        // without cached pages.
        webView.clearCache(true);
        // Exposes JsBridge to page script as window.android; its methods are called on a WebView
        // background thread, which is why goBack and refreshWebData post their WebView work with
        // runOnUiThread.
        webView.addJavascriptInterface(new JsBridge(mContext), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Location is granted only to origins on the start host, and retain is false so
                // the decision is not remembered and the check runs again on the next request.
                boolean allow = isStartHost(origin);
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.i( "-WebViewClient--onConsoleMessage------" +consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

              //需要调用结果,不然不能点击按钮的,不会显示对话框
                result.confirm();
                return true;
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null or empty title is stored and shown as "", so neither the map nor the
                // title bar ever receives null.
                if (TextUtils.isEmpty(title))
                    title = "";
                titles.put(currentUrl, title);
                titleView.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.i( "-WebViewClient--shouldOverrideUrlLoading------" +url);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                return false;
            }
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                LogUtils.i( "-WebViewClient--onPageStarted------" +url);
                super.onPageStarted(view, url, favicon);
                // Recorded before the title arrives, so onReceivedTitle files the title under this
                // URL.
                currentUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                // Posted to run after the current callback; it restores the stored title for this
                // URL and leaves the bar unchanged when none or an empty one was stored.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        String title = titles.get(url);
                        if (!TextUtils.isEmpty(title))
                            titleView.setText(title);
                    }
                });

            }
        });
        // Only a non-empty start URL gets the auth cookie and is loaded here.
        if (!TextUtils.isEmpty(url)) {
            CookieManager cookieManager = syncCookie(url);
            String cookies = cookieManager.getCookie(url);
        }
    }

    /**
     * 动态设置cookie(webView)
     * @param url
     */
    @NotNull
    private CookieManager syncCookie(String url) {
        // Sets "Authorization=" plus the user token as a cookie for this URL before loading it, so
        // the page request carries the token. The load is skipped while webView is null, and the
        // cookie manager is returned either way.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //拼接cookie内容
        String cookieValue = "Authorization=" + UserUtil.getToken(this);
        //设置cookie
        cookieManager.setCookie(url, cookieValue);
        // Pushes the new cookie to persistent storage on releases that still use
        // CookieSyncManager.
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            webView.loadUrl(url);
        }
        return cookieManager;
    }

    @Override
    public void showNoNetworkIfNeeded() {
        // Only a missing connection shows the blank page; the WebView is still set up beneath it.
        if (!ListUtil.isNetworkConnected(this)) {
            showBlankPage(R.mipmap.blank_no_wifi, ResourceUtil.getString(R.string.no_wifi));
        }
    }

    @Override
    public void onDestroy() {
        // Destroying and then clearing the reference turns later callbacks that check webView into
        // no-ops; the EventBus registration made in onStart is removed here.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through WebView history first and falls back to the
        // default behaviour, which does not clear cookies, only when no history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            // When the title shows or contains the card-entry text, the back button closes the
            // screen at once instead of stepping back through history. Otherwise it steps back
            // while history remains. Both buttons clear cookies and web storage before finishing.
            case R.id.id_back://返回按钮
                if (titleView.getText() != null && titleView.getText().toString() != null && (titleView.getText().toString().equals("输入中行卡") || titleView.getText().toString().contains("输入中行卡"))){
                    clearCookies(mContext);
                    finish();
                }else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }else{
                        clearCookies(mContext);
                        finish();
                    }
                }
                break;
            case R.id.id_close://关闭按钮
                clearCookies(mContext);
                finish();
                break;
        }
    }

    /**
     * Sets the title bar from the current entry of a copy of the back/forward list; nothing
     * changes when the list has no current item.
     */
    private void updateTitleFromHistory() {
        WebBackForwardList history = webView.copyBackForwardList();
        WebHistoryItem currentItem = history.getCurrentItem();
        if (currentItem != null) {
            titleView.setText(currentItem.getTitle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs again after every stop while unregistering happens only in
        // onDestroy; registering twice would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * After a login, loads the URL carried by the event on the main thread; an event without a URL
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent loginEvt) {
        String url = loginEvt.url;
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Maps the WeChat SDK errCode: 0 reports success, -1 and -2 report failure, and any other code
     * sends nothing to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(EventMessage.WxPayEvent event) {
        switch (event.errCode) {
            case 0:
                notifyPayFinished(1);
                break;
            case -1:
                notifyPayFinished(0);
                break;
            case -2:
                notifyPayFinished(0);
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付
     * @param jsonStr
     */
    private void startWechatPay(String jsonStr) {
        // Builds a PayReq from the page's JSON and hands it to the WeChat app; the outcome arrives
        // later as a WxPayEvent. A parse or SDK exception reports failure to the page on the UI
        // thread, while a payload that parses to null sends neither a request nor a result.
        try {
            wxApi = WXAPIFactory.createWXAPI(mContext, null);

            WxH5PayAppBean payReq = JSON.parseObject(jsonStr,WxH5PayAppBean.class);
            // The app is registered with the application's WeChat id before sendReq, so the
            // request is tied to this app.
            wxApi.registerApp(MyApplication.weixinAppId);
            if (null != payReq) {
                PayReq request = new PayReq();
                // Recorded before sending, so the payFinished call that follows the WxPayEvent
                // reports this order number.
                orderNum = payReq.getOrderNum();
                request.appId = payReq.getAppid();
                request.partnerId = payReq.getPartnerid();
                request.prepayId = payReq.getPrepayid();
                request.packageValue = payReq.getPackageValue();
                request.nonceStr = payReq.getNoncestr();
                request.timeStamp = payReq.getTimestamp();
                request.sign = payReq.getSign();
                wxApi.sendReq(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyPayFinished(0);
                }
            });
        }
    }

    /**
     * 支付宝支付
     * @param strBean
     */
    private void startAliPayTask(String strBean) {
        // An empty payload does nothing. payV2 blocks until the Alipay flow ends, so it runs on a
        // new thread, and the result map returns to the main thread through mHandler with what =
        // 1.
        if (!TextUtils.isEmpty(strBean)){
            final AliH5PayAppBean payBean = JSON.parseObject(strBean,AliH5PayAppBean.class);
            // Recorded before the worker thread starts, so the result handled in mHandler reports
            // this order.
            orderNum = payBean.getOrdernum();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    //构造PayTask 对象
                    PayTask alipay = new PayTask(WebActivity.this);

                    //调用支付接口，获取支付结果

                    Map<String, String> result = alipay.payV2(payBean.getOrderstr(), true);

                    Message msg = new Message();

                    msg.what = 1;

                    msg.obj = result;

                    mHandler.sendMessage(msg);

                }

            };
            new Thread(payRunnable).start();
        }
    }

    /**
     * Calls the page's payFinished with a JSON string holding paytype, ordernum and success. For
     * example, a successful Alipay payment sends paytype 2, the order number from the payload and
     * success 1. The JSON is wrapped in single quotes, so the page receives a string to parse.
     * Every caller in this class reaches it on the main thread, and nothing is sent once webView
     * is null.
     */
    private void notifyPayFinished(int result) {
        JSONObject obj = new JSONObject();
        obj.put("paytype", payType);
        obj.put("ordernum", orderNum);
        obj.put("success", result);
        if (webView != null) {
            webView.loadUrl("javascript:payFinished('" + obj.toString() + "')");
        }
    }

    private void openMainActivity() {
        // Opens MainActivity with Main_frag_no set to 1 and leaves this screen open beneath it.
        Intent mainIntent = new Intent(mContext, MainActivity.class);
        mainIntent.putExtra("Main_frag_no",1);
        startActivity(mainIntent);
    }

    /**
     * Whether the page shown is on the host this screen was opened with (before a page has
     * started, the one it opens); the bridge pays, shares and opens screens only for such pages.
     */
    private boolean isOnStartHost() {
        return isStartHost(TextUtils.isEmpty(currentUrl) ? url : currentUrl);
    }

    /** Whether the page or origin is on the host this screen was opened with. */
    private boolean isStartHost(String page) {
        String startHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        // Only hosts are compared, so scheme, port and path are ignored, and a subdomain of the
        // start host counts as a different host. When url is empty, the && stops before page is
        // parsed, so a null page is never passed to Uri.parse.
        return startHost != null && startHost.equals(Uri.parse(page).getHost());
    }

    /** H5页面调用native方法 **/
    public class JsBridge {
        /**
         * The context given at construction, mContext; only fmDetail starts its activity through
         * it, and the other methods use the outer activity.
         */
        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void appLogin(){
            // Opens the login screen; a LoginEvent posted later with a URL is loaded here by
            // onLoginEvent.
            if (!isOnStartHost()) return;
            Intent stripIntent = new Intent(mContext, LoginActivity.class);
            startActivity(stripIntent);
        }

        @JavascriptInterface
        public void couponList(){
            if (!isOnStartHost()) return;
            Intent stripIntent = new Intent(mContext, CouponActivity.class);
            startActivity(stripIntent);
        }

        // 掌上中行充值
        @JavascriptInterface
        public void goToZhWebActivity(String jsonStr) {
            // Opens the url from the JSON in ZhPayWebActivity with its title bar shown, then
            // closes this screen. A missing or empty url does nothing, and malformed JSON is
            // caught and logged.
            if (!isOnStartHost()) return;
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject obj =JSON.parseObject(jsonStr);
                    String url = obj.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent mainIntent = new Intent(mContext, ZhPayWebActivity.class);
                        mainIntent.putExtra("WebActivity_data",url);
                        mainIntent.putExtra("isDisplayTitleBar",true);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 支付成功后跳转到我的课程
        @JavascriptInterface
        public void paySuccessAndGoMyCourse() {
            // Opens MainActivity with Main_frag_no 1 and does not close this screen.
            if (!isOnStartHost()) return;
            openMainActivity();
        }

        // 微信支付
        @JavascriptInterface
        public void doWechatPay(String jsonStr) {
            if (!isOnStartHost()) return;
            // payType is set even when the payload is empty, so a later result reports this type.
            payType = PAY_TYPE_WECHAT;
            if (!TextUtils.isEmpty(jsonStr)) {
                startWechatPay(jsonStr);
            }
        }

        // 支付宝支付
        @JavascriptInterface
        public void doAliPay(String jsonStr) {
            if (!isOnStartHost()) return;
            // Same pattern as doWechatPay: the type is recorded first, and only a non-empty
            // payload starts the Alipay task.
            payType = PAY_TYPE_ALIPAY;
            if (!TextUtils.isEmpty(jsonStr)) {
                startAliPayTask(jsonStr);
            }
        }

        // 专辑详情页
        @JavascriptInterface
        public void fmDetail(String jsonStr) {
            // Passes the id string, which is null when the key is absent, to AlbumDetailActivity;
            // malformed JSON is caught and logged.
            if (!isOnStartHost()) return;

            try
            {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject obj = JSON.parseObject(jsonStr);
                    String id = obj.getString("id");
                    Intent stripIntent = new Intent(mContext, AlbumDetailActivity.class);
                    stripIntent.putExtra("AlbumDetailActivity_data",id);
                    context.startActivity(stripIntent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void playVideo(String jsonStr) {
            // Passes the video and img values, null when absent, to VideoPlayActivity; malformed
            // JSON is caught and logged.
            if (!isOnStartHost()) return;

            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject obj =JSON.parseObject(jsonStr);
                    String video = obj.getString("video");
                    String img = obj.getString("img");
                    Intent stripIntent = new Intent(mContext, VideoPlayActivity.class);
                    stripIntent.putExtra("VideoPlayActivity_url",video);
                    stripIntent.putExtra("VideoPlayActivity_pic", img);
                    startActivity(stripIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 去开户
        @JavascriptInterface
        public void bocOpenAccount(String jsonStr) {
            // Same as goToZhWebActivity except that the title bar of ZhPayWebActivity is hidden.
            if (!isOnStartHost()) return;
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject obj = JSON.parseObject(jsonStr);
                    String url = obj.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent mainIntent = new Intent(mContext, ZhPayWebActivity.class);
                        mainIntent.putExtra("WebActivity_data",url);
                        mainIntent.putExtra("isDisplayTitleBar",false);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 课程详情页
        @JavascriptInterface
        public void courseDetail(String jsonStr) {
            // Passes the id string, null when absent, to CourseDetailActivity; malformed JSON is
            // caught and logged.
            if (!isOnStartHost()) return;
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject obj = JSON.parseObject(jsonStr);
                    String id = obj.getString("id");

                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.putExtra("CourseDetailActivity_id",id);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // webView中点击刷新按钮
        @JavascriptInterface
        public void refreshWebData() {
            // Reloads the start URL rather than the current page, posted to the UI thread because
            // bridge calls arrive off it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
            });
        }


        // 网页返回，无法后退时关闭页面
        @JavascriptInterface
        public void goBack() {
            // Steps back through history when possible; otherwise it closes the screen without
            // clearing cookies, unlike the close button.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void vipPay() {
            // Opens BuyZgxtVipActivity and leaves this screen open.
            if (!isOnStartHost()) return;
            Intent mainIntent = new Intent(mContext, BuyZgxtVipActivity.class);
            startActivity(mainIntent);
        }

        /**
         * 显示大图，只可以显示一张大图
         * params {
         *          imgs: [],
         *          index: 0
         *       }
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void showBigImage(String jsonStr) {
            // Any exception, including one from a payload that parses to null, is caught and
            // logged, so no screen opens.
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    BigPicture bigPicture = JSON.parseObject(jsonStr, BigPicture.class);
                    Intent photoIntent = new Intent(mContext, PhotoActivity.class);
                    photoIntent.putExtra("images", bigPicture.getImgs());
                    photoIntent.putExtra("position", bigPicture.getIndex());
                    startActivity(photoIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        @JavascriptInterface
        public void appShare() {
            // After 80 ms, on the UI thread through postDelayed, it wraps the capture in
            // setScreenshotMode(true) and setScreenshotMode(false), calls the page's showShareBtn,
            // and opens the share panel only when a bitmap was produced.
            if (!isOnStartHost()) return;
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setScreenshotMode(true);
                    Bitmap bitmap = captureWebView(WebActivity.this, webView);
                    setScreenshotMode(false);
                    webView.loadUrl("javascript:showShareBtn()");
                    if (bitmap != null){
                        shareBitmap(bitmap);
                    }

                }
            },80);
        }

        /**
         * 分享图片地址
         * {
         *     image:'xxxxx',
         *     type: 1或2,  //1：base64     2: url图片地址
         * }
         * @param jsonStr
         */
        @JavascriptInterface
        public void appShareImageUrl(String jsonStr) {
            // Type 1 drops everything up to and including the first comma, so a data URI such as
            // "data:image/png;base64,AAAA" yields "AAAA"; with no comma, indexOf gives -1 and the
            // whole string is decoded. Type 2 shares the image URL. Other types do nothing, and a
            // missing type throws on unboxing and is caught.
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonStr);
                    String image = jsonObject.getString("image");
                    int type = jsonObject.getInteger("type");
                    switch (type){
                        case 1://base64
                            byte[] decode = decodeBase64(image.substring(image.indexOf(",") + 1));
                            ShareUtil.shareImage(WebActivity.this,decode);
                            break;
                        case 2://图片地址
                            ShareUtil.shareImageUrl(WebActivity.this,image);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 分享图片链接
         * {
         *     url: 'xxxxx',  //链接地址
         *     title: 'xxxxxx',
         *     desc: 'xxxxxxx',
         *     thumb: 'xxxxxx'
         * }
         * @param jsonStr
         */
        @JavascriptInterface
        public void appShareUrl(String jsonStr) {
            // Passes title, url, desc and thumb to ShareUtil.shareWebPage, with null for any key
            // that is absent.
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonStr);
                    ShareUtil.shareWebPage(WebActivity.this, jsonObject.getString("title"), jsonObject.getString("url"), jsonObject.getString("desc"), jsonObject.getString("thumb"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void goNativeUnpaidOrder() {
            // Opens ShopOrderActivity on tab 1 and closes this screen, so back does not return to
            // the page.
            if (!isOnStartHost()) return;
            Intent intent = new Intent(mContext,ShopOrderActivity.class);
            intent.putExtra("initTabNum", 1);
            startActivity(intent);
            finish();
        }


    }


    /**
     * Base64.DEFAULT uses the standard alphabet and tolerates line breaks; bad input throws
     * IllegalArgumentException, which appShareImageUrl catches.
     */
    public byte[] decodeBase64(String src) {
        byte[] decode = Base64.decode(src, Base64.DEFAULT);
        return decode;
    }

    /**
     * 清空webView的Cookies(webView)
     * @param context
     */
    public static void clearCookies(Context context) {
        // Removes every cookie, including the Authorization cookie set by syncCookie, and all web
        // storage data. From API 21 it uses removeAllCookies and flush; older releases use
        // removeAllCookie and CookieSyncManager.sync.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * 对webView进行长截屏
     * @param webView
     * @return
     */
    private Bitmap captureLongScreenshot(WebView webView) {
        // Draws the page band by band from the bottom up into an RGB_565 bitmap as tall as the
        // scaled content. For example, content height 1000 at scale 2 gives 2000 px; with a 900 px
        // view, top goes 1100, 200, then 0, and the last band overlaps the one before it. The
        // WebView is left scrolled to the top.
        float scale = webView.getScale();//webview的缩放比例
        int webViewHeight = (int) (webView.getContentHeight()*scale);//webview的高度
        int width= webView.getWidth();
        int height = webView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width,webViewHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        int top = webViewHeight;
        while (top>0){
            if (top<height){
                top = 0;
            }else {
                top -= height;
            }
            canvas.save();
            canvas.clipRect(0,top,width,top+height);
            webView.scrollTo(0,top);
            webView.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * 对webView进行截屏
     * @param webView
     * @return
     */
    public static Bitmap captureWebView(WebActivity activity, WebView webView){
        // Static entry point that delegates to the activity's private captureLongScreenshot.
        return activity.captureLongScreenshot(webView);
    }

    /**
     * A completed share shows a toast and reports the share task; an error or cancel only shows a
     * toast.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show(R.string.share_success);
            reportShareTask();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(R.string.share_faile);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(R.string.share_cancle);
        }
    };

    /**
     * 调起分享框分享
     * @param bitmap
     */
    public void shareBitmap(Bitmap bitmap) {
        // Opens the share panel with the bitmap and offers only WEIXIN, WEIXIN_CIRCLE, QQ and
        // QZONE; listener receives the outcome, and onActivityResult forwards results to the SDK.
        UMImage image = new UMImage(mContext, bitmap);
        image.compressStyle = UMImage.CompressStyle.QUALITY;


        new ShareAction(this)
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(listener)
                .open();
    }
}
