/*
 * Hosts a payment web page in a CommonWebView and links it to native screens. onCreate reads the
 * start URL, the title-bar flag and the order id from the Intent. It builds the view only after
 * the location, storage and camera permissions pass, or at once below API 23; otherwise
 * onRequestPermissionsResult finishes that setup. The page drives JsBridge, registered as
 * "android", to show loading, navigate, report errors or pay results, and open more pages. File
 * inputs wait in uploadMessage or uploadMessages until the photo chooser or video recorder returns
 * through onActivityResult and image compression, and each callback is cleared after it gets a
 * value or null.
 */
package cn.com.alvobex.bayuwen.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.widget.CommonWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanberio.util.log.LogUtils;

import support.web.ssl.SslErrorInfo;

import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.old.util.StatusBarUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import core.base.app.common.dialog.PhotoChooser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <pre>
 *     desc   : 中行支付
 * </pre>
 */
public class ZhPayWebActivity extends BaseActivity {

    public String tag = "ZhPayWebActivity";
    public LinearLayout topLayout;
    public ImageView backImage;
    public TextView titleText;
    public boolean isDisplayTitleBar = false;//是否有标题栏！
    /**
     * Passed unchanged to the result screen by toPayResult; it becomes null when the Intent has no
     * "order_id" extra.
     */
    public String orderId = "";
    public CommonWebView webView;
    /**
     * Start page: loaded by initView, reloaded by refreshPage, and used as the reference host for
     * geolocation prompts.
     */
    public String webUrl;

    /*定位、读写存储及相机权限*/
    public String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Camera output is written to this name at the external storage root; onCreate joins the two
     * into photoPath.
     */
    public static final String PHOTO_NAME = "photograph.jpg";
    public String photoPath;
    /**
     * Source image for compressImage, set by onActivityResult from either the camera file or the
     * gallery path.
     */
    public File imageFile = null;

    /*HTML文件处理相关_start*/
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; the single-Uri uploadMessage serves
     * openFileChooser. Every completion path checks this one first, so if both are set only this
     * one is answered.
     */
    public ValueCallback<Uri[]> uploadMessages;
    public WebChromeClient webChromeClient;
    public final String imageType = "image";
    public final String videoType = "video";
    /**
     * Request code for RecordVideoActivity, kept apart from 100 (camera) and 101 (gallery) handled
     * in onActivityResult.
     */
    public static final int REQUEST_RECORD_VIDEO = 105;
    /*HTML文件处理相关_end*/

    public String currentUrl = "";
    /**
     * Filled by onReceivedTitle, keyed by the URL from onPageStarted, so onPageFinished can show
     * the right title again for a page.
     */
    public Map<String, String> titleMap = new HashMap<>();//标题集合
    public View blankView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            // Android requires this call before any WebView is created, so it comes before
            // setContentView inflates the layout.
            WebView.enableSlowWholeDocumentDraw();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_zh_pay_web);

        // The camera result in onActivityResult is read back from this same path.
        photoPath = Environment.getExternalStorageDirectory().getPath() + "/" + PHOTO_NAME;
        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("WebActivity_data");
            isDisplayTitleBar = getIntent().getBooleanExtra("isDisplayTitleBar", false);
            orderId = getIntent().getStringExtra("order_id");

        }

        // Request code 101 ties this check to onRequestPermissionsResult; when checkPermissions
        // returns false, the view is built later there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissions(permissions, 101)) {
                initView();
                initListener();
                initData();
            }
        } else {
            initView();
            initListener();
            initData();
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This listener is set only when the title bar is shown. If the web history has
            // entries it steps back; otherwise it closes the screen.
            case R.id.id_back:
                if (webView!=null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }

                break;
        }
    }

    @Override
    public String getPageTitle() {
        return "中行支付";
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Only shows the offline placeholder; initView has already started loading webUrl either
        // way.
        if (!ListUtil.isNetworkConnected(this)) {
            showBlankView(R.mipmap.blank_no_wifi, ResourceUtil.getString(R.string.no_wifi));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 101) {
            // One denied entry is enough: for results {granted, denied, granted}, granted ends up
            // false.
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // A null webView means this is the first request from onCreate, so setup runs whether
            // or not the user granted. Later requests come from showPhotoChooser, and a denial
            // answers the pending file callback with null.
            if (webView == null) {
                initView();
                initListener();
                initData();
            } else if (granted) {
                showPhotoChooser();
            } else if (uploadMessages != null) {
                uploadMessages.onReceiveValue(null);
                uploadMessages = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }


    /**
     * Exposed to page script as window.android. Script calls arrive off the UI thread, so methods
     * that touch the WebView post their work with runOnUiThread.
     */
    public class JsBridge {
        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showLoading() {
            showLoadingDialog();
        }

        @JavascriptInterface
        public void hideLoading() {
            hideLoadingDialog();
        }

        @JavascriptInterface
        public void goBack() {
            // WebView methods must run on the UI thread.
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
        public void refreshPage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads the start page, not the page currently shown.
                    webView.loadUrl(webUrl);
                }
            });
        }

        @JavascriptInterface
        public void closePage() {
            finish();
        }

        /**
         * Expects a JSON object whose "error" string is shown in the blank view. Malformed JSON is
         * caught and only printed; an empty message shows nothing.
         */
        @JavascriptInterface
        public void showError(String str) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject json = JSON.parseObject(str);
                    String msg = json.getString("error");
                    if (!TextUtils.isEmpty(msg)) {
                        showBlankView(R.drawable.error_icon, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void payResult(String str) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject json = JSON.parseObject(str);
                    // A missing or non-boolean "isSuccess" counts as failure. For example,
                    // {"isSuccess":false,"error":"timeout"} leads to PAY_FAIL with "支付失败:timeout",
                    // and no error text gives "支付失败".
                    boolean success = Boolean.TRUE.equals(json.getBoolean("isSuccess"));
                    if (success) {
                        toPayResult(TuanPayResultActivity.PAY_SUCCESS, "报名付费成功");
                    } else {
                        String msg = json.getString("error");
                        toPayResult(TuanPayResultActivity.PAY_FAIL, TextUtils.isEmpty(msg) ? "支付失败" : "支付失败:" + msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * {"url":"xxxx"}
         */
        @JavascriptInterface
        public void pushWeb(String str) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject json = JSON.parseObject(str);
                    String url = json.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(mContext, ZhPayWebActivity.class);
                        intent.putExtra("WebActivity_data", url);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 支付成功进入 我的课程
         */
        @JavascriptInterface
        public void paySuccessAndGoMyCourse() {
            try {
                Intent intent=new Intent(mContext, MainActivity.class);
                // Extra 1 tells MainActivity which fragment to open.
                intent.putExtra("Main_frag_no",1);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Wires the title bar, WebView clients and bridge, then loads webUrl. It is called once, from
     * onCreate or from onRequestPermissionsResult.
     */
    private void initView() {
        topLayout = (LinearLayout) findViewById(R.id.top_layout_root);
        webView = findViewById(R.id.zh_pay_common_webView);
        backImage = (ImageView) findViewById(R.id.id_back);
        titleText = (TextView) findViewById(R.id.title_name);
        if (isDisplayTitleBar) {
            topLayout.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(this);
        } else {
            topLayout.setVisibility(View.GONE);
            // Without a title bar the page starts below the status bar.
            webView.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        }

        boolean isSdkVersionKITKAT = Build.VERSION.SDK_INT >= 19;
        if (isSdkVersionKITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Adding the interface before loadUrl makes the bridge available to the first page.
        webView.addJavascriptInterface(new JsBridge(mContext), "android");
        WebChromeClient chromeClient = new WebChromeClient() {
            //收到网页标题时触发
            @Override
            public void onReceivedTitle(WebView webview, String title) {
                super.onReceivedTitle(webview, title);
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // currentUrl was set by onPageStarted for the page that is loading, so the title
                // is stored under that URL.
                titleMap.put(currentUrl, title);
                titleText.setText(title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                if (acceptType.toLowerCase().contains(imageType)) {
                    showPhotoChooser();
                } else if (acceptType.toLowerCase().contains(videoType)) {
                    recordVideo();
                }

            }


            //Android Lollipop开始兼容
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // Stored so the chooser, recorder or compression result can answer it later.
                    uploadMessages = filePathCallback;
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    if (containsType(acceptTypes, imageType)) {
                        showPhotoChooser();
                    } else if (containsType(acceptTypes, videoType)) {
                        recordVideo();
                    }
                    // When neither type matches, the callback is answered with null right away;
                    // WebView does not start another file choice until the previous callback has
                    // been answered.
                    if (!containsType(acceptTypes, imageType) && !containsType(acceptTypes, videoType)) {
                        filePathCallback.onReceiveValue(null);
                        uploadMessages = null;
                    }
                    return true;
                } else {
                    return new WebChromeClient().onShowFileChooser(webView, uploadMessages, fileChooserParams);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.i("-WebViewClient-中行-onConsoleMessage------" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                // Confirms the alert without showing a dialog; returning true tells WebView the
                // alert has been handled.
                result.confirm();
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location only to the start page's host. If webUrl and origin share the
                // same host, allow is true; a different host, or an empty webUrl, gives false. The
                // choice is not retained (third argument false).
                String startHost = TextUtils.isEmpty(webUrl) ? null : Uri.parse(webUrl).getHost();
                boolean allow = startHost != null && startHost.equals(Uri.parse(origin).getHost());
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
        webChromeClient = chromeClient;

        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewClient() {
                               //页面加载完毕后，显示网页标题
                               @Override
                               public void onPageFinished(WebView view, String url) {
                                   // Restores the title recorded for this URL, which matters when
                                   // going back to a page whose title callback does not fire
                                   // again.
                                   if (isDisplayTitleBar) {
                                       String title = titleMap.get(url);
                                       if (!TextUtils.isEmpty(title)) {
                                           titleText.setText(title);
                                       }
                                   }

                               }

                               //页面开始加载时，记录下来
                               @Override
                               public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                   super.onPageStarted(view, url, favicon);
                                   currentUrl = url;
                               }

                               public void onReceivedSslError(WebView view, SslErrorHandler handler, SslErrorInfo error) {
                                   handler.cancel();
                               }


                               @Override
                               @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                               public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                                   // A URL containing the completion marker closes this screen
                                   // instead of loading.
                                   String url = request.getUrl().toString();
                                   if (!TextUtils.isEmpty(url) && url.contains("https://paydone.example")) {
                                       finish();
                                       return true;
                                   } else {
                                       // Below API 26 the URL is loaded here and true is returned;
                                       // from API 26 on, returning false lets the WebView load it
                                       // itself.
                                       if (Build.VERSION.SDK_INT < 26) {
                                           view.loadUrl(url);
                                           return true;
                                       } else {
                                           return false;
                                       }
                                   }

                               }
                           }

        );

        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }

    }

    //弹出相冊或者拍照
    private void showPhotoChooser() {
        // Checks the permissions again; if one is missing, onRequestPermissionsResult calls this
        // method again once all are granted.
        if (checkPermissions(permissions, 101)) {
            PhotoChooser photoChooser = new PhotoChooser(this, photoPath);
            photoChooser.setOnCancelListener(new PhotoChooser.OnCancelListener() {
                @Override
                public void cancel() {
                    // Cancelling answers the pending callback with null so the page's file input
                    // can be used again.
                    if (uploadMessages != null) {
                        uploadMessages.onReceiveValue(null);
                        uploadMessages = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
            });
            photoChooser.show();
        }
    }

    //跳到录像界面进行录像
    private void recordVideo() {
        // RecordVideoActivity returns the file location in the "videoPath" extra, read under
        // REQUEST_RECORD_VIDEO in onActivityResult.
        Intent intent = new Intent(this, RecordVideoActivity.class);//调用自定义视频拍摄页面
        startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }


    /**
     * 切换标题
     */
    private void updateTitle() {
        // Reads the title from the current entry of the back-forward list instead of titleMap.
        WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();// 得到当前栈桢
        if (currentItem != null) {
            titleText.setText(currentItem.getTitle());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key moves through web history first and leaves the screen only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * finish() removes this page, so pressing back on the result screen does not return to
     * payment.
     */
    private void toPayResult(final int result, final String desc) {
        Intent intent = new Intent(mContext, TuanPayResultActivity.class);
        intent.putExtra("TuanPayResultActivity_data", result);
        intent.putExtra("TuanPayResultActivity_oid", orderId);
        intent.putExtra("TuanPayResultActivity_desc", desc);
        startActivity(intent);
        finish();
    }


    /**
     * 此方法是H5返回图片需要压缩调用
     */

    @Override
    public void onActivityResult(int data, int resultCode, Intent intent) {
        // The first parameter is the request code: 100 camera, 101 gallery, REQUEST_RECORD_VIDEO
        // for video.
        if (resultCode == RESULT_OK) {
            // With no file input pending there is nothing to deliver, so the result is dropped.
            if (uploadMessage == null && uploadMessages == null) {
                return;
            }
            switch (data) {
                case 100://拍照
                    // The camera wrote its image to photoPath.
                    imageFile = new File(photoPath);
                    compressImage();
                    break;
                case 101://相册
                    if (intent != null) {
                        String[] pojoes = {MediaStore.Images.Media.DATA};
                        // Resolves the picked content Uri to a file path through the MediaStore
                        // DATA column.
                        Cursor cursor = managedQuery(intent.getData(), pojoes, null, null, null);
                        int colunm_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imageFile = new File(cursor.getString(colunm_index));
                        compressImage();
                    }
                    break;
                case REQUEST_RECORD_VIDEO:
                    // The video is passed to the page uncompressed, as a file Uri.
                    String videoPath = intent.getStringExtra("videoPath");//接收录像传递过来的存储路径
                    if (!TextUtils.isEmpty(videoPath)) {
                        Uri result = Uri.fromFile(new File(videoPath));
                        if (uploadMessages != null) {
                            uploadMessages.onReceiveValue(new Uri[]{result});
                            uploadMessages = null;
                        } else if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(result);
                            uploadMessage = null;
                        }

                    }
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) {
            // A cancel answers the pending callback with null so the page's file input can be used
            // again.
            ToastUtil.showTextRes(R.string.cancel);
            if (uploadMessages != null) {
                uploadMessages.onReceiveValue(null);
                uploadMessages = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }

        // The base class receives every result after the file callbacks are handled here.
        super.onActivityResult(data, resultCode, intent);
    }

    /**
     * 压缩成图片
     */

    private void compressImage() {
        // Compresses imageFile with Luban and answers the pending file callback asynchronously.
        // ignoreBy(100) leaves images of 100 KB or less uncompressed, and output goes to the app
        // cache directory.
        if (imageFile != null) {
            Luban.with(this)
                    .load(imageFile)
                    .ignoreBy(100)
                    .setTargetDir(CacheDirUtils.getCacheDirPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file, not the original, is handed to the page.
                            Uri result = Uri.fromFile(file);
                            if (uploadMessages != null) {
                                uploadMessages.onReceiveValue(new Uri[]{result});
                                uploadMessages = null;
                            } else if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(result);
                                uploadMessage = null;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure answers null so the page is not left waiting.
                            ToastUtil.showText("压缩图片失败,请重试");
                            if (uploadMessages != null) {
                                uploadMessages.onReceiveValue(null);
                                uploadMessages = null;
                            } else if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(null);
                                uploadMessage = null;
                            }
                        }
                    }).launch();

        } else {
            // No source file: only a toast is shown, and the pending callback is left as it is.
            ToastUtil.showText("获取图片失败");
        }
    }

    /**
     * Lowercases each accept type before a substring match, so keyWords must already be lowercase.
     * For example, {"IMAGE/PNG"} with "image" returns true; a null or empty array, or an empty
     * keyword, returns false.
     */
    private boolean containsType(String[] accept, String keyWords) {
        if (accept != null && accept.length > 0 && !TextUtils.isEmpty(keyWords)) {
            for (String item : accept) {
                if (item.toLowerCase().contains(keyWords)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
