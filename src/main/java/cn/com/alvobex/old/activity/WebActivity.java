/*
 * Hosts a web page in a screen and loads the start URL only after putting an Authorization cookie
 * on it. A JavaScript bridge named "android" lets pages open native screens, share content and
 * start in-app payments. Most bridge methods first call isOnStartHost, which compares the current
 * page (recorded in currentUrl by onPageStarted) with the host of url. A payment records payType
 * and orderNum. Its result arrives through payHandler (Alipay) or onWxPayEvent (EventBus), and
 * both call notifyPayFinished, which invokes the page's payFinished function. Titles are cached
 * per URL in titleMap, and on API 23+ setup runs directly only when checkAndRequestPermissions
 * returns true, otherwise from onRequestPermissionsResult.
 */
package cn.com.alvobex.old.activity;

import cn.com.alvobex.bayuwen.activity.CourseDetailActivity;

import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;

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
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.old.activity.shop.ShopOrderActivity;
import cn.com.alvobex.old.api.ShareHandleRequest;
import cn.com.alvobex.old.bean.AliH5PayAppBean;
import cn.com.alvobex.bayuwen.bean.BigPicture;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.old.bean.ShareHandleBean;
import cn.com.alvobex.bayuwen.bean.WxH5PayAppBean;
import cn.com.alvobex.old.event.SizeHolder;
import cn.com.alvobex.old.event.LabelHolder;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.ShareHelper;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.widget.CommonWebView;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.lanberio.util.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import service.passport.PassportManager;

/**
 * 网页类  用于展示加载跳转的网页或截图
 */
public class WebActivity extends BaseActivity {
    /**
     * view
     */
    //返回、关闭按钮
    private ImageView backBtn, closeBtn;
    //标题控件
    private TextView titleView;
    //WebView
    private CommonWebView webView;
    /**
     * Debug controls, made visible in initWebView only when the debug-switch preference is true.
     */
    private EditText debugUrlEt;
    private Button debugUrlBtn, debugBtn;

    /**
     * Start URL from the "WebActivity_data" extra. Its host decides which pages may use the bridge
     * and grant geolocation, and refreshWebData reloads it.
     */
    private String url;
    /**
     * Title from the "WebActivity_title" extra, shown until the page reports its own.
     */
    private String title;
    /**
     * Created again on every startWechatPay call.
     */
    private IWXAPI wxApi;
    /**
     * Requested with request code 101 on API 23+ before the web view is set up.
     */
    private String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };
    /**
     * From the "isDisplayClose" extra (default true); controls whether the close button is shown.
     */
    private boolean showClose = true;


    /**
     * Set by the bridge before a payment starts (1 from doWechatPay, 2 from doAliPay) and echoed
     * back to the page as "paytype".
     */
    private int payType = 1;
    /**
     * Order number from the most recently parsed payment bean; stays empty until a payment is
     * started.
     */
    private String orderNum = "";
    /**
     * Set in onPageStarted. It is the key under which onReceivedTitle stores titles and the page
     * that isOnStartHost checks.
     */
    private String currentUrl = "";
    /**
     * Maps page URL to the last title received for it, so onPageFinished can restore the right
     * title.
     */
    private Map<String, String> titleMap = new HashMap<>();

    /**
     * 网络请求
     */
    private void requestShareTask() {
        // Reports a share to the server once shareBitmap has handed the captured page to
        // ShareHelper.
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", "7");
        map.put("user_id", PassportManager.getInstance().getUserUid());
        // The listener ignores the response, so the request is fire-and-forget.
        new ShareHandleRequest(this, map, new FetchResultListener<ShareHandleBean>() {
            @Override
            public void onResult(ShareHandleBean object, ErrorMsg errorMsg) {

            }
        });
    }

    //支付宝
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles only the what == 1 message posted by startAliPay's worker thread. Because
            // the handler belongs to the main thread, notifyPayFinished can touch the WebView
            // here.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" reports success 1; "6001" and every other status report 0.
                if (TextUtils.equals(resultStatus, "9000")) {
                    notifyPayFinished(1);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    notifyPayFinished(0);
                } else {
                    notifyPayFinished(0);
                }
            }
        }
    };

    /**
     * Removes session and persistent cookies plus all web storage, so the Authorization cookie set
     * by loadUrlWithCookie does not outlive the screen. It is called before finishing from the
     * back and close buttons.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // On API 21+ the asynchronous removal is followed by flush; older devices use the
        // deprecated synchronous calls and CookieSyncManager.sync.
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
     * Empty JSON does nothing. Otherwise it parses the bean, remembers its order number for the
     * callback, and runs the blocking payV2 call on a new thread. The result map goes to
     * payHandler as message 1.
     */
    private void startAliPay(String json) {
        if (!TextUtils.isEmpty(json)) {
            final AliH5PayAppBean aliPayBean = JSON.parseObject(json, AliH5PayAppBean.class);
            orderNum = aliPayBean.getOrdernum();

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask aliPay = new PayTask(WebActivity.this);
                    Map<String, String> result = aliPay.payV2(aliPayBean.getOrderstr(), true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // Sends the result back to the main thread, because notifyPayFinished drives
                    // the WebView.
                    payHandler.sendMessage(msg);
                }
            };
            Thread thread = new Thread(payRunnable);
            thread.start();
        }
    }

    /**
     * Copies the parsed fields into a PayReq and sends it to the WeChat SDK; nothing here reports
     * success. Any exception, such as malformed JSON, reports failure 0 on the UI thread. If the
     * bean parses to null, no request is sent and the page is not notified.
     */
    private void startWechatPay(String json) {
        try {
            wxApi = WXAPIFactory.createWXAPI(context, null);

            WxH5PayAppBean wxH5PayAppBean = JSON.parseObject(json, WxH5PayAppBean.class);
            wxApi.registerApp(AppConfig.wxAppId);
            if (wxH5PayAppBean != null) {
                PayReq request = new PayReq();
                orderNum = wxH5PayAppBean.getOrderNum();
                request.appId = wxH5PayAppBean.getAppid();
                request.partnerId = wxH5PayAppBean.getPartnerid();
                request.prepayId = wxH5PayAppBean.getPrepayid();
                request.packageValue = wxH5PayAppBean.getPackageValue();
                request.nonceStr = wxH5PayAppBean.getNoncestr();
                request.timeStamp = wxH5PayAppBean.getTimestamp();
                request.sign = wxH5PayAppBean.getSign();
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
     * Renders the whole page into one bitmap that is as wide as the view and as tall as the scaled
     * content. It does this one viewport at a time from the bottom up, scrolling and clipping for
     * each band.
     */
    private Bitmap captureWebView(WebView webView) {
        float scale = webView.getScale();
        int height = (int) (webView.getContentHeight() * scale);
        int viewWidth = webView.getWidth();
        int viewHeight = webView.getHeight();
        // RGB_565 uses half the memory of ARGB_8888 for a potentially very tall image and has no
        // alpha.
        Bitmap bmp = Bitmap.createBitmap(viewWidth, height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bmp);
        // 从底部向上逐屏绘制整个页面
        while (height > 0) {
            if (height < viewHeight) {
                height = 0;
            } else {
                height -= viewHeight;
            }
            // The clip is saved and restored so each band draws only its own strip and the next
            // band starts from an unclipped canvas.
            canvas.save();
            canvas.clipRect(0, height, viewWidth, height + viewHeight);
            webView.scrollTo(0, height);
            webView.draw(canvas);
            canvas.restore();
        }

        return bmp;
    }

    /*
    * 绑定View
    * */
    private void bindViews() {
        // Must run after setContentView and before initWebView, which uses all these fields.
        backBtn = findViewById(R.id.id_back);
        closeBtn = findViewById(R.id.id_close);
        titleView = findViewById(R.id.title_name);
        debugUrlEt = findViewById(R.id.testEt);
        debugUrlBtn = findViewById(R.id.testUrlBtn);
        debugBtn = findViewById(R.id.testBtn);
        webView = findViewById(R.id.web_webview);
    }

    /**
     * Wires the title bar and debug controls, installs the bridge and both clients, then loads url
     * with the auth cookie. It must run after bindViews.
     */
    private void initWebView() {
        backBtn.setOnClickListener(this);
        if (showClose) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The preference defaults to false, so without it the debug controls keep their layout
        // visibility.
        boolean isDebugSwitch = SharedPreferenceUtil.getBoolean(this, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, false);
        if (isDebugSwitch) {
            debugUrlEt.setVisibility(View.VISIBLE);
            debugUrlBtn.setVisibility(View.VISIBLE);
            debugBtn.setVisibility(View.VISIBLE);
        }

        debugBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fake successful payment callback to the page, whatever payType and
                // orderNum currently hold.
                notifyPayFinished(1);
            }
        });

        debugUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the typed URL with the Authorization cookie attached.
                loadUrlWithCookie(debugUrlEt.getText().toString());
            }
        });

        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Passing true also clears disk-cached files, so each opening fetches page resources
        // again.
        webView.clearCache(true);
        // Pages reach the bridge as window.android. On API 17+ only methods annotated
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsBridge(WebActivity.this.context), "android");

        //自定义WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                LogUtils.i("-WebViewClient--onConsoleMessage------" + message.message());
                return super.onConsoleMessage(message);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted only to origins on the start URL's host, and the false
                // argument stops the decision from being remembered.
                boolean allow = isStartHost(origin);
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming at once and returning true suppresses the alert dialog, so alert()
                // never shows anything.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A null or empty title is stored as "", so the bar is cleared and the cache never
                // holds null.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // Keyed by the URL from the last onPageStarted, which is the page that is loading
                // now.
                titleMap.put(currentUrl, title);
                titleView.setText(title);
            }
        });
        //自定义WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                // Posted to the main looper so it runs after the current callback returns. It
                // reapplies the cached title for the finished URL, and a missing or empty entry
                // leaves the bar unchanged.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        String realTitle = titleMap.get(url);
                        if (!TextUtils.isEmpty(realTitle)) {
                            titleView.setText(realTitle);
                        }
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.i("-WebViewClient--onPageStarted------" + url);
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.i("-WebViewClient--shouldOverrideUrlLoading------" + url);
                // Below API 26 the URL is loaded in this WebView and the event is consumed. From
                // API 26 returning false lets the WebView load it. Either way navigation stays
                // in-app.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(request.getUrl().toString());

                    return true;
                }
                return false;
            }
        });


        // With no start URL nothing is loaded. The cookie string returned by getCookie is not
        // used.
        if (!TextUtils.isEmpty(url)) {
            CookieManager cookieManager = loadUrlWithCookie(url);
            cookieManager.getCookie(url);
        }
    }

    /**
     * Calls the page's payFinished with a JSON string holding paytype, ordernum and success. For
     * example, a WeChat success for order A1 passes paytype 1, ordernum "A1" and success 1. After
     * onDestroy it does nothing, because webView is null.
     */
    private void notifyPayFinished(int success) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("paytype", payType);
        jsonObject.put("ordernum", orderNum);
        jsonObject.put("success", success);
        if (webView != null) {
            webView.loadUrl("javascript:payFinished('" + jsonObject.toString() + "')");
        }
    }

    private void goToMyCourse() {
        // Posts SizeHolder(1) and then routes to "/root/page" with main_index 1.
        EventBus.getDefault().post(new SizeHolder(1));
        ARouter.getInstance().build("/root/page")
                .withInt("main_index", 1).navigation(this);
    }

    /**
     * Sets the Authorization cookie for url before loading it, so the first request already
     * carries it. The cookie is set even when webView is null.
     */
    private CookieManager loadUrlWithCookie(String url) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "Authorization=" + PassportManager.getInstance().getAuthorization());
        CookieSyncManager.getInstance().sync();

        if (webView != null) {
            webView.loadUrl(url);
        }

        return cookieManager;
    }

    public byte[] decodeBase64(String base64Data) {
        // Decodes with Base64.DEFAULT; malformed input throws IllegalArgumentException, which
        // appShareImageUrl catches.
        return Base64.decode(base64Data, Base64.DEFAULT);
    }

    public void shareBitmap(Bitmap bitmap) {
        // Shares the image first, then reports the share task to the server.
        ShareHelper.shareImage(this, bitmap);
        requestShareTask();
    }

    /**
     * Whether the page shown is on the host this screen was opened with (before a page has
     * started, the one it opens); the bridge pays, shares and opens screens only for such pages.
     */
    private boolean isOnStartHost() {
        // Before any page has started, currentUrl is empty, so the check falls back to the start
        // URL itself.
        return isStartHost(TextUtils.isEmpty(currentUrl) ? url : currentUrl);
    }

    /** Whether the page or origin is on the host this screen was opened with. */
    private boolean isStartHost(String page) {
        // The hosts must match exactly, so a subdomain or a different host fails. If url is empty
        // there is no start host and every page fails.
        String startHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return startHost != null && startHost.equals(Uri.parse(page).getHost());
    }


    /**
     * The WebView calls these methods on its own background thread, not the main thread. Methods
     * that drive the WebView therefore move to the UI thread through runOnUiThread or postDelayed.
     * refreshWebData and goBack skip the host check.
     */
    public class JsBridge {

        /**
         * Only fmDetail uses this context; the other methods start activities from the activity
         * itself.
         */
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * 登录
         */
        @JavascriptInterface
        public void appLogin() {
            // Every gated method returns silently for pages off the start host, so the page gets
            // no error.
            if (!isOnStartHost()) return;
            Intent intent = new Intent(WebActivity.this.context, LoginActivity.class);
            startActivity(intent);
        }

        /**
         * 支付成功，进入我的课程界面
         */
        @JavascriptInterface
        public void paySuccessAndGoMyCourse() {
            if (!isOnStartHost()) return;
            goToMyCourse();
        }

        /**
         * 刷新h5页面
         */
        @JavascriptInterface
        public void refreshWebData() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // Reloads the original start URL, not the current page, and does not set
                        // the cookie again.
                        webView.loadUrl(url);
                    }
                }
            });
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void appShare() {
            if (!isOnStartHost()) return;
            // Waits 80 ms and then captures on the UI thread, with a loading indicator shown while
            // the bitmap is built.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingCancelable(true);
                    Bitmap bitmap = captureWebView(webView);
                    showLoadingCancelable(false);
                    //js显示分享按钮
                    webView.loadUrl("javascript:showShareBtn()");
                    if (bitmap != null) {
                        shareBitmap(bitmap);
                    }
                }
            }, 80);
        }

        @JavascriptInterface
        public void appShareUrl(String json) {
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    // Missing keys become null and are passed to ShareHelper as null.
                    String title = jsonObject.getString("title");
                    String url = jsonObject.getString("url");
                    String desc = jsonObject.getString("desc");
                    String thumb = jsonObject.getString("thumb");

                    ShareHelper.shareLinkWithTitle(WebActivity.this, title, url, desc, thumb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 分享图片
         */
        @JavascriptInterface
        public void appShareImageUrl(String json) {
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    String url = jsonObject.getString("image");
                    // A missing "type" fails when unboxing the null Integer. The catch swallows
                    // that error, and no share happens.
                    int type = jsonObject.getInteger("type");
                    switch (type) {
                        case 1: //base64类型
                            // Drops everything up to and including the first comma, such as a
                            // data-URI header. With no comma the index is -1 + 1 = 0, so the whole
                            // string is decoded. Types other than 1 and 2 are ignored.
                            int startIndex = url.indexOf(",") + 1;
                            ShareHelper.shareBytes(WebActivity.this, decodeBase64(url.substring(startIndex)));
                            break;

                        case 2: //链接
                            ShareHelper.shareLink(WebActivity.this, url);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 优惠券列表
         */
        @JavascriptInterface
        public void couponList() {
            if (!isOnStartHost()) return;
            Intent intent = new Intent(WebActivity.this.context, CouponActivity.class);
            startActivity(intent);
        }

        /**
         * 视频
         */
        @JavascriptInterface
        public void playVideo(String json) {
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    Intent intent = new Intent(WebActivity.this.context, VideoPlayActivity.class);
                    // Passes the "video" and "img" values as the player's URL and cover extras.
                    intent.putExtra("VideoPlayActivity_url", jsonObject.getString("video"));
                    intent.putExtra("VideoPlayActivity_pic", jsonObject.getString("img"));

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 听音频
         */
        @JavascriptInterface
        public void fmDetail(String json) {
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    String id = jsonObject.getString("id");
                    Intent intent = new Intent(WebActivity.this.context, AlbumDetailActivity.class);
                    intent.putExtra("AlbumDetailActivity_data", id);
                    // Starts the album screen through the context given to the bridge, with the
                    // "id" value as the extra.
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 打开VIP购买界面
         */
        @JavascriptInterface
        public void vipPay() {
            if (!isOnStartHost()) return;
            Intent intent = new Intent(WebActivity.this.context, BuyZgxtVipActivity.class);
            startActivity(intent);
        }

        /**
         * 课程详情
         */
        @JavascriptInterface
        public void courseDetail(String json) {
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    String id = jsonObject.getString("id");
                    Intent intent = new Intent(WebActivity.this.context, CourseDetailActivity.class);
                    intent.putExtra("CourseDetailActivity_id", id);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the JSON cannot be parsed, the user goes to the course page instead of a
                    // course detail.
                    goToMyCourse();
                }
            }
        }

        /**
         * 打开中行卡开户界面
         */
        @JavascriptInterface
        public void bocOpenAccount(String json) {
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(json)) {
                try {
                    // An empty or missing "url" does nothing. Otherwise this opens the payment web
                    // screen without a title bar and closes this screen.
                    String url = JSON.parseObject(json).getString("url");

                    if (!TextUtils.isEmpty(url)) {
                        //银行开户 进入此界面
                        Intent intent = new Intent(WebActivity.this.context, ZhPayWebActivity.class);
                        intent.putExtra("WebActivity_data", url);
                        intent.putExtra("isDisplayTitleBar", false);
                        startActivity(intent);
                        WebActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 跳转到支付网页界面
         */
        @JavascriptInterface
        public void goToZhWebActivity(String json) {
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Same as bocOpenAccount except that isDisplayTitleBar is true.
                    String url = JSON.parseObject(json).getString("url");

                    if (!TextUtils.isEmpty(url)) {
                        //显示标题栏 进入此界面
                        Intent intent = new Intent(WebActivity.this.context, ZhPayWebActivity.class);
                        intent.putExtra("WebActivity_data", url);
                        intent.putExtra("isDisplayTitleBar", true);
                        startActivity(intent);
                        WebActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 调用微信支付
         */
        @JavascriptInterface
        public void doWechatPay(String json) {
            if (!isOnStartHost()) return;
            // payType is set before the empty check, so even an empty call changes the value
            // reported by later callbacks.
            payType = 1;
            if (!TextUtils.isEmpty(json)) {
                startWechatPay(json);
            }
        }

        /**
         * 调用支付宝支付
         */
        @JavascriptInterface
        public void doAliPay(String json) {
            if (!isOnStartHost()) return;
            // Marks the payment as Alipay (2) before startAliPay parses the order.
            payType = 2;
            if (!TextUtils.isEmpty(json)) {
                startAliPay(json);
            }
        }

        /**
         * 返回按钮
         */
        @JavascriptInterface
        public void goBack() {
            // Steps back through history like the back key and closes at the root. Unlike the
            // title-bar buttons, it does not clear cookies.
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

        /**
         * 回到原生待支付界面
         */
        @JavascriptInterface
        public void goNativeUnpaidOrder() {
            if (!isOnStartHost()) return;
            Intent intent = new Intent(WebActivity.this.context, ShopOrderActivity.class);
            // Opens the order list on tab 1 and closes this screen.
            intent.putExtra("initTabNum", 1);
            startActivity(intent);
            finish();
        }

        /**
         * 预览大图
         */
        @JavascriptInterface
        public void showBigImage(String json) {
            if (!isOnStartHost()) return;
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Passes the bean's image list and starting index to the photo viewer; parse
                    // failures are only logged.
                    BigPicture bigPicture = JSON.parseObject(json, BigPicture.class);
                    Intent intent = new Intent(WebActivity.this.context, PhotoActivity.class);
                    intent.putExtra("images", bigPicture.getImgs());
                    intent.putExtra("position", bigPicture.getIndex());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 初始化数据
     * */
    @Override
    protected void initData() {
        // Shows the no-network placeholder when offline. The page load was already started by
        // initWebView.
        if (!CommonUtil2.isNetworkConnected(this)) {
            showError2(R.mipmap.blank_no_wifi, ResourceUtils.getString2(R.string.no_wifi));
        }
    }

    /**
     * 重写onActivityResult回调方法
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按钮点击回调方法
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back and close clear cookies and web storage before finishing. Back goes through history
        // first unless the title contains the fixed card-entry text, in which case it always
        // closes.
        switch (v.getId()) {
            case R.id.id_back:
                // The contains check already covers the equals case.
                if (titleView.getText() != null && titleView.getText().toString() != null &&
                        (titleView.getText().toString().equals("输入中行卡") ||
                                titleView.getText().toString().contains("输入中行卡"))) {
                    clearCookies(WebActivity.this.context);
                    WebActivity.this.finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        clearCookies(WebActivity.this.context);
                        WebActivity.this.finish();
                    }
                }
                break;
            case R.id.id_close:
                // Close always ends the screen at once, without stepping through history.
                clearCookies(WebActivity.this.context);
                WebActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * onCreate
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        // Must be called before any WebView exists, which is why it comes before setContentView
        // inflates one. It lets captureWebView draw content outside the viewport on API 21+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            WebView.enableSlowWholeDocumentDraw();

        if (getWindow() != null)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //设置界面
        setContentView(R.layout.activity_old_web);
        //获取传递的数据
        if (getIntent() != null) {
            // Read before bindViews and initWebView, which depend on showClose, url and title.
            showClose = getIntent().getBooleanExtra("isDisplayClose", true);
            url = getIntent().getStringExtra("WebActivity_data");
            title = getIntent().getStringExtra("WebActivity_title");
        }
        //绑定Views
        bindViews();
        //初始化控件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The code 101 must match the case handled in onRequestPermissionsResult, which runs
            // the same three setup steps.
            if (checkAndRequestPermissions(locationPermissions, 101)) {

                //初始化webview
                initWebView();
                //初始化加载进度Views
                initProcessViews();
                //初始化数据
                initData();
            }
        } else {
            //初始化webview
            initWebView();
            //初始化加载进度Views
            initProcessViews();
            //初始化数据
            initData();
        }
    }

    /**
     * 摧毁生命周期
     */
    @Override
    protected void onDestroy() {
        // webView is set to null after destroy so notifyPayFinished, loadUrlWithCookie and the
        // bridge's UI-thread tasks skip it.
        webView.destroy();
        webView = null;
        // EventBus is registered in onStart and unregistered only here, so events still arrive
        // while the screen is stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 重写按键Down回调方法
     *
     * @param keyCode 按键码
     * @param event   事件
     * @return 返回具体事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The system back key only steps back through history. At the root it falls
                // through to the default handling, with no cookie clearing.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写onRequestPermissionsResult权限请求返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 101, setup runs once the request returns, whether or not the permissions
        // were granted.
        switch (requestCode) {
            case 101:
                for (int i = 0; i < permissions.length; i++) {
                    int grantResult = grantResults[i];
                }
                //初始化webview
                initWebView();
                //初始化加载进度Views
                initProcessViews();
                //初始化数据
                initData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard stops a second registration each time onStart repeats, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);        // 注册EventBus
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(TypedHolder eventBus) {
        // Code 0 reports success 1, codes -1 and -2 report 0, and any other code leaves the page
        // unnotified.
        switch (eventBus.code) {
            case 0:
                notifyPayFinished(1);
                break;
            case -1:
                notifyPayFinished(0);
                break;
            case -2:
                notifyPayFinished(0);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LabelHolder 成功) {
        // Loads whatever URL the event carries without setting the Authorization cookie first; a
        // null text is ignored.
        if (成功.text != null) {
            webView.loadUrl(成功.text);
        }
    }
}
