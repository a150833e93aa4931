/*
 * Hosts a shop page in a WebView that sends the user's token as a cookie and exposes a script
 * bridge named "android". Through the bridge the page can share links, images or a screenshot,
 * open a goods detail screen and close this screen. On API 23 and up, setup waits until the
 * location permission request is handled; on older versions it runs straight from onCreate. The
 * screenshot path runs on the UI thread: it captures the full page into a bitmap strip by strip,
 * asks the page to show its share button again and opens a share panel. A successful share then
 * sends a share-task request for the current user.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.old.bean.ShareHandleBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.widget.CommonWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import common.base.core.support.request.ShareTaskRequest;
import app.base.common.core.account.UserUtil;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import service.share.ShareUtil;

import java.util.HashMap;

/**
 * 商城网页页面
 */
public class ShopWebActivity extends BaseActivity {

    /**
     * Null until initWebView runs and again after onDestroy; the static helpers read this field
     * directly.
     */
    public CommonWebView webView;
    public String url;
    public String title;
    public String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_web);
        // The URL to load comes from the "WebActivity_data" extra; when it is empty the WebView is
        // still set up but nothing is loaded.
        url = getIntent().getStringExtra("WebActivity_data");

        if (Build.VERSION.SDK_INT >= 23) {
            // When checkPermissions returns false, the same three setup calls run later from
            // onRequestPermissionsResult with request code 101.
            if (checkPermissions(locationPermissions, 101)) {
                initWebView();
                initData();
                checkNetwork();
            }
        } else {
            initWebView();
            initData();
            checkNetwork();
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webView = (CommonWebView) findViewById(R.id.web_webview);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Page scripts reach the bridge methods as window.android.<method>, for example
        // android.appShare().
        webView.addJavascriptInterface(new MallJsInterface(activity), "android");

        //启用定位
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every origin and asks the WebView to remember the grant, so
                // the page never shows a location prompt.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming and returning true dismisses page alerts without showing any dialog.
                result.confirm();
                return true;
            }
        });

        if (!TextUtils.isEmpty(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cookie is set for the URL before loadUrl, so the first request already carries
            // "Authorization=Bearer <token>".
            String token = "Authorization=Bearer " + UserUtil.getToken(this);
            cookieManager.setCookie(url, token);
            webView.loadUrl(url);
            cookieManager.getCookie(url);

        }
    }

    /**
     * Page scripts call these methods on a WebView thread, not the UI thread. Each JSON argument
     * is parsed with fastjson, and an empty argument is ignored.
     */
    public class MallJsInterface {
        public Context context;

        public MallJsInterface(Context context) {
            this.context = context;
        }

        /**
         * 通用h5js分享
         */
        @JavascriptInterface
        public void appShareUrl(String json) {
            if (!TextUtils.isEmpty(json)) {
                JSONObject newJson = JSON.parseObject(json);
                // 分享标题
                String title = newJson.getString("title");
                // 分享连接
                String url = newJson.getString("url");
                // 分享描述
                String desc = newJson.getString("desc");
                // 分享缩略图
                String thumb = newJson.getString("thumb");

                // Fields missing from the JSON are passed on as null.
                ShareUtil.shareWebPage(ShopWebActivity.this, title, url, desc, thumb);
            }
        }

        /**
         * 商城专题详情h5js
         */
        // 返回
        @JavascriptInterface
        public void appMallTopicDetailBack(String json) {
            // Closes the whole activity; the JSON argument is not read.
            finish();
        }

        // 去数品详情
        @JavascriptInterface
        public void appMallTopicDetailGoods(String json) {
            if (!TextUtils.isEmpty(json)) {
                JSONObject newJson = JSON.parseObject(json);
                String id = newJson.getString("goodsId");

                // ShopDetailActivity receives the id under "goods_id", the same key the shop list
                // screen uses.
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("goods_id", id);
                startActivity(intent);
            }
        }

        // 分享
        @JavascriptInterface
        public void appMallTopicDetailShare(String json) {
            if (!TextUtils.isEmpty(json)) {
                JSONObject newJson = JSON.parseObject(json);
                String id = newJson.getString("goodsId");
                String picture = newJson.getString("url");
                String name = newJson.getString("name");
                String intro = newJson.getString("special_intro");
                String url = newJson.getString("special_url");
                // The page's "url" field becomes the thumbnail and "special_url" becomes the link.
                // The description is a fixed string, not the page's "special_intro".
                ShareUtil.shareWebPage(ShopWebActivity.this,  name, url, "跟随星光学堂，探索精选专题，轻松购物～", picture);
            }
        }

        /**
         *H5中分享时执行截图分享
         */
        @JavascriptInterface
        public void appShare() {
            // Posting to the WebView moves the capture onto the UI thread, which drawing a view
            // requires. The 80 ms delay gives the page a moment before it is drawn.
            getWebView(ShopWebActivity.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCapturing(true);

                    Bitmap webViewBitmap = captureWebView(ShopWebActivity.this, getWebView(ShopWebActivity.this));

                    setCapturing(false);

                    // Capture scrolls the WebView through the page; afterwards the page's
                    // showShareBtn script function is called so the page can restore its share
                    // button.
                    getWebView(ShopWebActivity.this).loadUrl("javascript:showShareBtn()");

                    if (webViewBitmap != null) {
                        shareBitmap(webViewBitmap);
                    }

                }
            }, 80);
        }

        /**
         *Base64图片分享和imageURL图片分享
         */
        @JavascriptInterface
        public void appShareImageUrl(String json) {
            if (!TextUtils.isEmpty(json)) {
                JSONObject newJson = JSON.parseObject(json);
                //分享图片url或64
                String image = newJson.getString("image");
                //1为Base64,2为Url
                int type = newJson.getInteger("type");

                switch (type) {
                    case 1:
                        // Drops everything up to the first comma, so "data:image/png;base64,AAAA"
                        // becomes "AAAA". With no comma, indexOf gives -1, so the whole string is
                        // kept.
                        String newBase64 = image.substring(image.indexOf(",") + 1);
                        ShareUtil.shareImage(ShopWebActivity.this, decodeBase64(newBase64));
                        break;
                    case 2:
                        ShareUtil.shareImageUrl(ShopWebActivity.this, image);
                        break;
                }
            }
        }

    }

    /**
     * Base64字符串解码为byte数组
     */
    public byte[] decodeBase64(String src) {
        // Base64.DEFAULT accepts line breaks in the input; malformed input makes decode throw
        // IllegalArgumentException.
        return Base64.decode(src, Base64.DEFAULT);
    }

    public static CommonWebView getWebView(ShopWebActivity shopWebActivity) {
        return shopWebActivity.webView;
    }

    @Override
    public void checkNetwork() {
        // Only shows the no-network empty view; the page load is not cancelled.
        if (!ListUtil.isNetworkAvailable(this)) {
            showEmptyView(R.mipmap.blank_no_wifi, ResourceUtil.getString(R.string.no_wifi));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results on lets the share SDK finish and deliver its listener callbacks after
        // the user returns from a share target.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroys the WebView before super.onDestroy and clears the field, so code that reads
            // it later sees null.
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                for (int i = 0; i < permissions.length; i++) {
                    int grantResult = grantResults[i];
                }
                // Setup goes ahead whatever the grant results, so the page loads even when
                // location is refused.
                initWebView();
                initData();
                checkNetwork();
                break;
            default:
                break;
        }
    }

    /**
     * 截取完整webview
     */
    public static Bitmap captureWebView(ShopWebActivity shopWebActivity, WebView webView) {
        return shopWebActivity.captureFullPage(webView);
    }

    private Bitmap captureFullPage(WebView webView) {
        // Content height is in CSS pixels, and scaling gives the full on-screen height, for
        // example 1000 × 2.0 = 2000 px.
        int fullHeight = (int) (webView.getContentHeight() * webView.getScale());
        int width = webView.getWidth();
        int visibleHeight = webView.getHeight();

        // RGB_565 uses two bytes per pixel, so a 1080 × 2000 bitmap takes about 4.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, fullHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // Fills the bitmap bottom-up, one viewport at a time. With fullHeight 2000 and
        // visibleHeight 800, y goes 1200, 400, then 0 (since 400 < 800). The clipped strips are
        // 1200–2000, 400–1200 and 0–800, so the last strip overlaps the one before it.
        int y = fullHeight;
        while (y > 0) {
            if (y < visibleHeight) {
                y = 0;
            } else {
                y -= visibleHeight;
            }
            canvas.save();
            canvas.clipRect(0, y, width, y + visibleHeight);

            // The WebView is scrolled to each strip so that part of the page is rendered, and the
            // clip limits drawing to that strip's rows.
            webView.scrollTo(0, y);
            webView.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * 分享截图，弹出分享面板
     */
    public void shareBitmap(Bitmap webViewBitmap) {
        UMImage umImage = new UMImage(activity, webViewBitmap);

        umImage.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
        // Opens a share panel limited to four targets. Only a successful share triggers the share
        // task; an error or a cancel just shows a toast.
        new ShareAction(this).withMedia(umImage)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.show(R.string.share_success);
                        // Sends the share-task request after each successful share of the
                        // screenshot.
                        triggerShareTask(ShopWebActivity.this);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.show(R.string.share_faile);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.show(R.string.share_cancle);
                    }
                }).open();
    }

    /**
     * 触发分享任务
     */
    public static void triggerShareTask(ShopWebActivity shopWebActivity) {
        shopWebActivity.requestShareTask();
    }

    private void requestShareTask() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The task id is fixed at "7" and the user id comes from UserUtil. The callback is empty,
        // so the response and any failure are ignored.
        params.put("task_id", "7");

        String session = UserUtil.getUserId(this);
        params.put("user_id", session);

        new ShareTaskRequest(this, params, new ResultCallback<ShareHandleBean>() {
            @Override
            public void onResult(ShareHandleBean shareShopHandleBean, ErrorMsg error) {
            }
        });

    }

    @Override
    public String getPageName() {
        return "WebView";
    }
}
