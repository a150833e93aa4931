/*
 * Hosts a shop web page in a CommonWebView and exposes a JavaScript bridge named "android" through
 * which the page closes the screen, opens goods details and triggers several kinds of sharing.
 * onCreate reads the page URL, and on Android M and above it first requests location permissions;
 * initWebView, initProcessViews and initData then run either at once or after the permission
 * result. initWebView attaches the login token as a cookie before loading the page. Sharing a long
 * screenshot draws the whole page into one bitmap with captureLongScreenshot, shares it, and
 * reports a share task to the server.
 */
package cn.com.alvobex.old.activity.shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.ShareHandleRequest;
import cn.com.alvobex.old.bean.ShareHandleBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.ShareHelper;
import cn.com.alvobex.old.widget.CommonWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import service.passport.PassportManager;

public class ShopWebActivity extends BaseActivity {

    private CommonWebView webView;

    private String url;

    /**
     * Requested in onCreate under request code 101 so that the page's geolocation prompts can be
     * answered.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Reports a share to the server under a fixed task id for the current user; the response is
     * ignored.
     */
    private void requestShareTask(){

        HashMap<String, String> params = new HashMap<>();
        params.put("task_id", "7");
        params.put("user_id", PassportManager.getInstance().getUserUid());

        new ShareHandleRequest(this, params, new FetchResultListener<ShareHandleBean>() {
            @Override
            public void onResult(ShareHandleBean shareHandleBean, ErrorMsg errorMsg) {

            }
        });
    }

    /**
     * 截屏
     */
    private Bitmap captureLongScreenshot(WebView webView) {
        // The bitmap covers the full content height, scaled to pixels, and the width of the view;
        // it is filled one visible screen at a time, from the bottom up, by scrolling the view and
        // drawing it into a clipped band of the canvas.
        int measuredHeight = (int) (webView.getContentHeight() * webView.getScale());//乘以缩放率得到实际内容高度
        int measuredWidth = webView.getWidth();
        int screenHeight = webView.getHeight();//webView可见区域的高度
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);//声明canvas画布，采用bitmap方式构造

        // 从底部开始逐屏向上滚动并绘制
        while (measuredHeight > 0) {
            // Example: content height 2000 and view height 800 gives bands 1200–2000, then
            // 400–1200, then a last partial step set to 0, which draws 0–800 and overlaps the
            // previous band rather than leaving a gap.
            if (measuredHeight < screenHeight) {
                measuredHeight = 0;
            }else {
                measuredHeight -= screenHeight;
            }

            canvas.save();//保存画布状态
            canvas.clipRect(0, measuredHeight, measuredWidth, measuredHeight + screenHeight);//定义要截取的图片范围
            // The view is left scrolled to the top after the last band has been drawn.
            webView.scrollTo(0, measuredHeight);//移动webview显示区域位置
            webView.draw(canvas);
            canvas.restore();//恢复画布状态，为了可以分段截图

        }
        return bitmap;
    }

    /**
     * The bridge and the chrome client must be set before loadUrl, so that the first page load
     * already sees them.
     */
    private void initWebView(){

        webView = (CommonWebView) findViewById(R.id.web_webview);

        if (Build.VERSION.SDK_INT >= 19) {
            // 关闭硬件加速
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Bridge methods are exposed to page scripts under the name "android".
        webView.addJavascriptInterface(new JsBridge(context), "android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin and asks the WebView to retain that decision.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result)  {
                // Confirms every alert at once and returns true, so no dialog appears and the
                // page's alert call returns immediately.
                result.confirm();
                return true;
            }
        });

        // The Authorization cookie is set for the URL before loading, so that the first request
        // already carries the login token; if the URL is empty, nothing is loaded.
        if (!TextUtils.isEmpty(url)){

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            String cookieStr = "Authorization=" + PassportManager.getInstance().getAuthorization();
            cookieManager.setCookie(url, cookieStr);

            webView.loadUrl(url);

            cookieManager.getCookie(url);

        }

    }

    public class JsBridge{

        private Context context;

        public JsBridge(Context context){
            this.context = context;
        }

        @JavascriptInterface
        public void appMallTopicDetailBack(String args){

            finish();
        }

        @JavascriptInterface
        public void appMallTopicDetailGoods(String args){

            if (!TextUtils.isEmpty(args)){
                // Expects JSON such as {"goodsId": ...} and passes the id to the goods detail
                // screen as "goods_id".
                String goodsId = JSON.parseObject(args).getString("goodsId");

                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("goods_id",goodsId);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void appMallTopicDetailShare(String args){

            if (!TextUtils.isEmpty(args)){

                JSONObject jsonObject = JSON.parseObject(args);

                jsonObject.getString("goodsId");
                // The share card uses "url" as its image, "name" as its title and "special_url" as
                // its link, with a fixed description.
                String shareImg = jsonObject.getString("url");
                String name = jsonObject.getString("name");
                jsonObject.getString("special_intro");
                String shareUrl = jsonObject.getString("special_url");


                String desc = "跟随示例学堂，探索精选专题，轻松购物～";

                ShareHelper.shareLinkWithTitle(ShopWebActivity.this, name, shareUrl, desc, shareImg);
            }
        }

        /**
         * 分享长截屏
         */
        @JavascriptInterface
        public void appShare(){

            // Work that touches the view and the dialogs is posted to the UI thread, with a delay
            // of 80 ms.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingCancelable(true);
                    Bitmap bitmap = captureLongScreenshot(webView);
                    showLoadingCancelable(false);

                    // After the capture, the page's showShareBtn function is called.
                    webView.loadUrl("javascript:showShareBtn()");

                    if (bitmap != null){
                        shareBitmap(bitmap);
                    }
                }
            }, 80);

        }

        @JavascriptInterface
        public void appShareImageUrl(String args){

            if (!TextUtils.isEmpty(args)){

                JSONObject jsonObject = JSON.parseObject(args);

                String img = jsonObject.getString("image");
                int type = jsonObject.getInteger("type");

                // Type 1 is a Base64 image, and everything up to the first comma is dropped, so
                // "data:image/png;base64,AAAA" gives "AAAA"; with no comma, indexOf returns -1 and
                // the whole string is decoded. Type 2 shares the value as a link.
                if (type == 1){
                    //base64
                    String shareBase64 = img;
                    ShareHelper.shareBytes(ShopWebActivity.this,
                            decodeBase64(shareBase64.substring(shareBase64.indexOf(",") + 1)));
                }else if (type == 2){
                    ShareHelper.shareLink(ShopWebActivity.this, img);
                }


            }

        }

        @JavascriptInterface
        public void appShareUrl(String args){

            if (!TextUtils.isEmpty(args)){

                JSONObject jsonObject = JSON.parseObject(args);

                String title = jsonObject.getString("title");
                String desc = jsonObject.getString("desc");
                String thumb = jsonObject.getString("thumb");
                String url = jsonObject.getString("url");

                ShareHelper.shareLinkWithTitle(ShopWebActivity.this, title, url, desc, thumb);
            }
        }

    }

    /**
     * base64解码
     * @param base64Str base64字符
     * @return 字节数组
     */
    public byte[] decodeBase64(String base64Str){
        // Uses Base64.DEFAULT, and malformed input makes Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode(base64Str, Base64.DEFAULT);
    }

    /**
     * The share task is reported right after the share sheet is started, not after the user
     * finishes sharing.
     */
    public void shareBitmap(Bitmap bitmap){
        ShareHelper.shareImage(this, bitmap);

        requestShareTask();
    }

    @Override
    protected void initData() {

        // Only shows the no-network view; the page load in initWebView has already started.
        if (!CommonUtil2.isNetworkConnected(this)) {
            showError2(R.mipmap.blank_no_wifi, ResourceUtils.getString2(R.string.no_wifi));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the field is already assigned when initWebView builds the
        // JsBridge and by anything that runs during the base class setup.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_web);

        url = getIntent().getStringExtra("WebActivity_data");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When a permission is still missing, initialization is left to
            // onRequestPermissionsResult.
            boolean isAllGranted = checkAndRequestPermissions(locationPermissions, 101);
            if (isAllGranted){

                initWebView();

                initProcessViews();

                initData();
            }
        } else {

            initWebView();

            initProcessViews();

            initData();
        }

    }

    @Override
    protected void onDestroy() {

        // The WebView is destroyed and the field cleared before super.onDestroy; this also stops a
        // later posted bridge task from using a live view.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Initializes the page whatever the grant results are; the grants only affect the
        // geolocation answers the page gets.
        if (requestCode == 101){
            for (int i = 0; i < permissions.length; ++i) {
                int grantResult = grantResults[i];
            }

            initWebView();

            initProcessViews();

            initData();
        }

    }
}
