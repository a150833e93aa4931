/*
 * Hosts a payment web page in a WebView, loading the URL from the launching intent and exposing a
 * JavaScript bridge named "android" through which the page reports payment results, opens further
 * pages, shows or hides loading and errors, refreshes, goes back or closes. File inputs on the
 * page are routed by accept type: images go through a permission check, a photo chooser and
 * compression, and videos go through a recorder activity, before a file URI is handed to the
 * stored WebView callback. Request codes 100, 101 and 105 link those launches to onActivityResult,
 * and 101 is also the permission request code. On API 23 and up, view setup waits for the
 * permission answer, and onRequestPermissionsResult completes it when the WebView does not exist
 * yet.
 */
package cn.com.alvobex.old.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.StatusBarUtil2;
import cn.com.alvobex.old.widget.CommonWebView;
import cn.com.alvobex.old.widget.FetchPhotoManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ZhPayWebActivity extends BaseActivity {


    private LinearLayout topLayout3;
    private ImageView backButton;
    private TextView titleView;
    private CommonWebView webView;

    /**
     * Read from the "isDisplayTitleBar" extra; when false the title bar is hidden and the WebView
     * is padded by the status bar height instead.
     */
    private boolean displayTitleBar = false;

    /**
     * Start URL from the "WebActivity_data" extra; it is also the reference host for geolocation
     * checks and the page reloaded by refreshPage.
     */
    private String url;
    /**
     * Replaced in onCreate by the "order_id" extra, which is null when the launching intent does
     * not carry it, and forwarded to the result screen.
     */
    private String orderId = "";

    private WebChromeClient chromeClient;

    /**
     * Pending answers for the page's file input; each path that answers one clears it so the
     * WebView callback is not invoked twice, and the array form is checked first.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Set in onCreate and given to FetchPhotoManager; the camera result under code 100 is read
     * back from this path.
     */
    private String photoPath;    //原始图片的文件路径

    /**
     * Requested both at startup and before choosing a photo, each time with request code 101.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private File photoFile = null;

    /**
     * currentUrl is updated in onPageStarted and keys pageTitles, which caches each page's title
     * so onPageFinished can re-apply it.
     */
    private String currentUrl = "";
    private Map<String, String> pageTitles = new HashMap<>();

    /**
     * 压缩图片
     */
    private void compressPhoto() {

        // Compresses photoFile into the Luban target directory and answers the pending callback
        // with the result; files under the ignoreBy threshold of 100 (KB in Luban) are not
        // compressed.
        if (photoFile != null) {

            Luban.Builder lubanBuilder = Luban.with(ZhPayWebActivity.this);
            lubanBuilder.load(photoFile);
            lubanBuilder.ignoreBy(100);
            lubanBuilder.setTargetDir(AppHelper.getLubanImageDir());

            lubanBuilder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {

                    Uri uri = Uri.fromFile(file);

                    if (uploadCallbackArray != null){
                        uploadCallbackArray.onReceiveValue(new Uri[]{uri});
                        uploadCallbackArray = null;

                    }else if (uploadCallback != null){
                        uploadCallback.onReceiveValue(uri);
                        uploadCallback = null;
                    }
                }

                // Answering null on failure releases the page's file input so a later pick can
                // start.
                @Override
                public void onError(Throwable e) {
                    ToastUtils.t("压缩图片失败,请重试");
                    if (uploadCallbackArray != null){
                        uploadCallbackArray.onReceiveValue(null);
                        uploadCallbackArray = null;
                    }else if (uploadCallback != null){
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                }
            });

            lubanBuilder.launch();


        } else {

            ToastUtils.t("获取图片失败");
        }

    }

    /**
     * 选择图片
     */
    private void choosePhoto() {

        // When this returns false nothing more happens here; the grant result comes back in
        // onRequestPermissionsResult under code 101, which calls choosePhoto again once every
        // permission is granted and the WebView exists.
        boolean hasPermission = checkAndRequestPermissions(permissions, 101);

        if (hasPermission) {
            // onActivityResult handles the picks under codes 100 and 101, using photoPath for the
            // camera case.
            FetchPhotoManager fetchPhotoManager = new FetchPhotoManager(this, photoPath);
            fetchPhotoManager.setChooseListener(new FetchPhotoManager.ChooseListener() {
                @Override
                public void cancel() {


                    // A cancelled choice answers null so the page is not left waiting.
                    if (uploadCallbackArray != null){

                        uploadCallbackArray.onReceiveValue(null);
                        uploadCallbackArray = null;


                    }else if (uploadCallback != null){

                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                }
            });
            fetchPhotoManager.start();
        }
    }

    /**
     * Passes the status code, orderId and description to TuanPayResultActivity, then finishes so
     * Back does not return to the payment page.
     */
    private void openPayResult(int data, String desc) {
        Intent intent = new Intent(context, TuanPayResultActivity.class);
        intent.putExtra("TuanPayResultActivity_data", data);

        intent.putExtra("TuanPayResultActivity_oid", orderId);
        intent.putExtra("TuanPayResultActivity_desc", desc);

        startActivity(intent);
        finish();
    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        // Code 105 is matched in onActivityResult, which reads the "videoPath" extra from the
        // result.
        Intent intent = new Intent(this, RecordVideoActivity.class);
        startActivityForResult(intent, 105);
    }

    private void setupViews() {

        topLayout3 = findViewById(R.id.top_layout_root);
        webView = (CommonWebView) findViewById(R.id.zh_pay_common_webView);
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);

        if (displayTitleBar) {
            topLayout3.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        } else {
            topLayout3.setVisibility(View.GONE);
            // With no title bar, the top padding keeps page content below the status bar.
            webView.setPadding(0, StatusBarUtil2.getStatusBarHeight(), 0, 0);
        }


        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        } //Android Webview加载包含http的请求

        // The bridge is reachable from page script as window.android.
        webView.addJavascriptInterface(new JsBridge(context), "android");

        chromeClient = new WebChromeClient() {

            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                LogUtils.i("-WebViewClient-中行-onConsoleMessage------" + cmsg.message());

                return super.onConsoleMessage(cmsg);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                String startHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
                boolean allow = startHost != null && startHost.equals(Uri.parse(origin).getHost());
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {


                // Alerts are confirmed at once and true is returned, so no dialog is shown to the
                // user.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A null or empty title is cached and shown as an empty string.
                if (TextUtils.isEmpty(title))
                    title = "";

                // currentUrl was set in onPageStarted, so the title is filed under the page now
                // loading.
                pageTitles.put(currentUrl, title);
                titleView.setText(title);


            }

            /**
             * Android 兼容5.0选择图片
             */
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    uploadCallbackArray = filePathCallback;

                    String[] types = fileChooserParams.getAcceptTypes();

                    if (acceptsType(types, "image")) choosePhoto();
                    else if (acceptsType(types, "video")) recordVideo();

                    // Any other type is answered with null immediately; returning true tells the
                    // WebView the app owns the callback.
                    if (!acceptsType(types, "image") && !acceptsType(types, "video")) {
                        filePathCallback.onReceiveValue(null);
                        uploadCallbackArray = null;
                    }

                    return true;

                } else {
                    return new WebChromeClient().onShowFileChooser(webView, uploadCallbackArray, fileChooserParams);
                }


            }
        };

        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Re-applies the cached title for the finished URL, only when it is non-empty.
                if (displayTitleBar) {
                    String title = pageTitles.get(url);
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                currentUrl = url;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load.
                handler.cancel();
            }

            // The WebView calls this WebResourceRequest overload on API 24 and up.
            @RequiresApi
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


                String url = request.getUrl().toString();

                // A URL containing the finished-payment marker closes the activity instead of
                // loading.
                if (!TextUtils.isEmpty(url) && url.contains("https://payfinished.example")) {
                    finish();
                    return true;
                }


                // Below API 26 the URL is loaded into this same WebView and true is returned; from
                // API 26 false lets the WebView load it itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                    view.loadUrl(url);
                    return true;

                } else {
                    return false;
                }

            }
        });

        // With no start URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }


    }

    /**
     * Case-insensitive substring match on the lowercased accept entry; "IMAGE/JPEG" matches
     * "image", while a null or empty array, or an empty entry, does not.
     */
    private boolean acceptsType(String[] fileTypes, String type) {
        if (fileTypes == null || fileTypes.length <= 0 || TextUtils.isEmpty(type))
            return false;

        for (String fileType : fileTypes) {
            if (fileType.toLowerCase().contains(type)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void initData() {

        // Without a network, an error view is shown, but the page load already started in
        // setupViews is not stopped.
        if (!CommonUtil2.isNetworkConnected(this)) {
            showError2(R.mipmap.blank_no_wifi, ResourceUtils.getString2(R.string.no_wifi));
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == Activity.RESULT_OK) {

            // With no pending callback the result is ignored, and the return also skips
            // super.onActivityResult.
            if (uploadCallback == null && uploadCallbackArray == null) {
                return;
            }


            if (requestCode == 100) {    //拍摄

                // The camera wrote its image to photoPath.
                photoFile = new File(photoPath);
                compressPhoto();

            } else if (requestCode == 101) {   //选择相册


                if (data != null) {

                    // Resolves the gallery content URI to a file path through the DATA column,
                    // taking the first row of the query.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(data.getData(), filePathColumn, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    photoFile = new File(cursor.getString(columnIndex));
                    compressPhoto();
                }

            } else if (requestCode == 105) {   //录制视频

                // An empty videoPath leaves the pending callback unanswered.
                String videoPath = data.getStringExtra("videoPath");
                if (!TextUtils.isEmpty(videoPath)) {

                    Uri uri = Uri.fromFile(new File(videoPath));

                    if (uploadCallbackArray != null){

                        uploadCallbackArray.onReceiveValue(new Uri[]{uri});
                        uploadCallbackArray = null;

                    }else if (uploadCallback != null){
                        uploadCallback.onReceiveValue(uri);
                        uploadCallback = null;
                    }

                }

            }


        } else if (resultCode == Activity.RESULT_CANCELED) {

            // Any cancelled launch answers the pending callback with null; other result codes
            // leave it untouched.
            ToastUtils.t(R.string.cancel);

            if (uploadCallbackArray != null){

                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;


            }else if (uploadCallback != null){

                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The title-bar back button steps back in page history, or closes the activity when there
        // is none.
        if (v.getId() == R.id.id_back) {

            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else

                    finish();
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        context = this;
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Whole-document drawing must be enabled before any WebView is created, so it comes
            // before setContentView.
            WebView.enableSlowWholeDocumentDraw();
        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_zh_pay_web);

        // Fixed camera output path on external storage, reused for every photo.
        photoPath = Environment.getExternalStorageDirectory().getPath() + "/photograph.jpg";

        if (getIntent() != null) {

            url = getIntent().getStringExtra("WebActivity_data");
            displayTitleBar = getIntent().getBooleanExtra("isDisplayTitleBar", false);
            orderId = getIntent().getStringExtra("order_id");


        }

        // On API 23 and up, setup runs here only when permissions are already held; otherwise
        // onRequestPermissionsResult runs it after the user answers.
        if (Build.VERSION.SDK_INT >= 23) {

            boolean hasPermission = checkAndRequestPermissions(permissions, 101);

            if (hasPermission) {
                setupViews();
                initProcessViews();
                initData();
            }

        } else {

            setupViews();
            initProcessViews();
            initData();

        }


    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled, so the null checks in later callbacks skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Hardware Back walks page history first and only falls through to the default when there
        // is no history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 101) {

            boolean granted = true;
            // granted stays true only if every result is PERMISSION_GRANTED; an empty result
            // array, as from an interrupted request, leaves it true.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            // A null WebView means this answers the startup request, so setup runs whether or not
            // permissions were granted.
            if (webView == null) {
                setupViews();
                initProcessViews();
                initData();
            } else if (granted) {
                choosePhoto();
            } else if (uploadCallbackArray != null){
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            } else if (uploadCallback != null){
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }

        }
    }

    /**
     * Its methods are called on the WebView's JavaScript thread, not the main thread, which is why
     * refreshPage and goBack post their work with runOnUiThread.
     */
    public class JsBridge {

        /**
         * The argument is ignored; the methods use the outer activity.
         */
        public JsBridge(Context context) {

        }

        @JavascriptInterface
        public void closePage() {

            finish();
        }


        /**
         * 支付结果
         *
         * @param result false表示支付失败.true表示支付成功
         */
        @JavascriptInterface
        public void payResult(String result) {

            // Expects JSON: isSuccess true leads to the success screen, while false or missing
            // leads to failure; {"isSuccess":false,"error":"x"} gives the description "支付失败:x".
            // Parse errors are caught and nothing opens.
            if (!TextUtils.isEmpty(result)) {

                try {
                    JSONObject jsonObject = JSON.parseObject(result);

                    //  {"isSuccess":false,"error":"报名费：支付服务异常,请重试（1201）"}//{"isSuccess":true}
                    if (Boolean.TRUE.equals(jsonObject.getBoolean("isSuccess"))) {
                        openPayResult(TuanPayResultActivity.PAY_SUCCESS, "报名付费成功");


                    } else {
                        String error = jsonObject.getString("error");
                        openPayResult(TuanPayResultActivity.PAY_FAILED, TextUtils.isEmpty(error) ? "支付失败" : "支付失败:" + error);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        /**
         * 页面跳转
         */
        @JavascriptInterface
        public void pushWeb(String object) {
            // Opens a new instance of this activity for the "url" field; no title-bar flag or
            // order_id extra is passed, so those take their defaults.
            if (!TextUtils.isEmpty(object)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(object);
                    String url = jsonObject.getString("url");
                    if (!TextUtils.isEmpty(url)){
                        Intent intent = new Intent(context, ZhPayWebActivity.class);
                        intent.putExtra("WebActivity_data", url);

                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * 展示加载中的loading
         */
        @JavascriptInterface
        public void showLoading() {
            showProgress();
        }

        /**
         * 隐藏加载中的loading
         */
        @JavascriptInterface
        public void hideLoading() {
            hideProcessView();
        }

        /**
         * 展示错误信息
         *
         * @param error 错误信息
         */
        @JavascriptInterface
        public void showError(String error) {


            // Expects JSON with an "error" field; if the text is not JSON or the field is empty,
            // nothing is shown.
            if (!TextUtils.isEmpty(error)) {

                try {
                    JSONObject jsonObject = JSON.parseObject(error);
                    String msg = jsonObject.getString("error");

                    if (!TextUtils.isEmpty(msg))
                        showError2(R.drawable.error_icon,msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * 刷新页面
         */
        @JavascriptInterface
        public void refreshPage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads the start URL, not the page currently shown.
                    webView.loadUrl(url);
                }
            });

        }

        /**
         * 返回上一页,如果第一页返回到各就自动关闭页面
         */
        @JavascriptInterface
        public void goBack() {
            // Matches the title-bar back button: step back in history, or close when there is
            // none.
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

    }

}
