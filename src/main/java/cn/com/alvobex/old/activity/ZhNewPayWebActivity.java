/*
 * Hosts a WebView for the URL passed in the "WebActivity_data" extra and lets the page drive the
 * screen through a JsBridge object exposed to script as "android". Through it the page can report
 * a payment result, which dispatches event 34 or 35 and closes the screen; it can also open
 * another instance of this activity, go back, reload, toggle the progress view, close the screen
 * or show an error. A file input is answered by keeping the WebView's ValueCallback in a field,
 * launching a photo chooser or RecordVideoActivity, and delivering the resulting file Uri from
 * onActivityResult; photos are compressed with Luban first. On Android M and later the web view is
 * built right away when checkAndRequestPermissions returns true; otherwise it is built in the
 * code-101 permission result. That result handler tells the startup request apart from a later
 * choosePhoto request by whether webView is still null.
 */
package cn.com.alvobex.old.activity;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.util.Log;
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

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ZhNewPayWebActivity extends BaseActivity {

    private CommonWebView webView;
    /**
     * Pending chooser callbacks for a single Uri and for a Uri array. Every path that delivers a
     * value tries filePathsCallback first and then nulls whichever callback it answered.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;
    /**
     * A fixed path built in onCreate under external storage. It is given to FetchPhotoManager and
     * read back as the image file when the result has request code 100.
     */
    private String photoPath;
    private String url;
    private ImageView backView;
    private TextView titleView;
    private WebChromeClient chromeClient;
    /**
     * Read from the "isDisplayTitleBar" extra. When false, initWebView hides the top bar and pads
     * the web view by the status bar height instead.
     */
    private boolean isDisplayTitleBar = false;
    private LinearLayout topLayout2;
    /**
     * Checked with request code 101, both at startup on Android M and later and before every photo
     * choice.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Set by onActivityResult just before compressAndUpload reads it.
     */
    private File imageFile = null;

    /**
     * Compresses imageFile asynchronously into the Luban image directory and hands the compressed
     * file's Uri to the pending callback; on failure that callback receives null, which releases
     * the page's file input. When imageFile is null, only a toast is shown and neither callback is
     * touched.
     */
    private void compressAndUpload() {
        if (imageFile != null) {
            Luban.Builder builder = Luban.with(this);
            builder.load(imageFile);
            // Sets Luban's ignoreBy size threshold to 100.
            builder.ignoreBy(100);
            builder.setTargetDir(AppHelper.getLubanImageDir());
            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File compressedFile) {
                    Uri uri = Uri.fromFile(compressedFile);

                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(new Uri[]{uri});
                        filePathsCallback = null;
                    } else if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(uri);
                        filePathCallback = null;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showText("压缩图片失败,请重试");
                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(null);
                        filePathsCallback = null;
                    } else if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
            });
            builder.launch();
        } else {
            ToastUtils.showText("获取图片失败");

        }
    }

    /**
     * When checkAndRequestPermissions returns false, the code-101 result reaches
     * onRequestPermissionsResult, which calls this method again only if every permission came back
     * granted.
     */
    private void choosePhoto() {
        if (checkAndRequestPermissions(permissions, 101)) {
            FetchPhotoManager manager = new FetchPhotoManager(this, photoPath);
            manager.setChooseListener(new FetchPhotoManager.ChooseListener() {
                @Override
                public void cancel() {
                    // Cancelling the chooser answers the page with null, so its file input can be
                    // used again.
                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(null);
                        filePathsCallback = null;
                    } else if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }

                }
            });
            manager.start();
        }
    }

    /**
     * Request code 105; onActivityResult reads the recorded file from the result's "videoPath"
     * extra.
     */
    private void recordVideo() {
        Intent intent = new Intent(this, RecordVideoActivity.class);
        startActivityForResult(intent, 105);
    }

    private void initWebView() {
        topLayout2 = findViewById(R.id.top_layout_root);
        webView = (CommonWebView) findViewById(R.id.zh_pay_common_webView);


        backView = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);

        if (isDisplayTitleBar) {
            topLayout2.setVisibility(View.VISIBLE);
            backView.setOnClickListener(this);
        } else {
            topLayout2.setVisibility(View.GONE);
            webView.setPadding(0, StatusBarUtil2.getStatusBarHeight(), 0, 0);
        }

        //设置Web视图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page script calls the annotated JsBridge methods through the name "android", for example
        // android.closePage().
        webView.addJavascriptInterface(new JsBridge(ZhNewPayWebActivity.this.context), "android");

        chromeClient = new WebChromeClient() {


            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Confirms every alert at once, so no dialog appears and the page script
                // continues.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(title))
                    title = "";
                // Caches the title under the URL recorded in onPageStarted, so that onPageFinished
                // can restore it when that URL shows again, for example after goBack.
                titleMap.put(currentUrl, title);
                titleView.setText(title);
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> file, FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    filePathsCallback = file;
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    if (containsType(acceptTypes, "image")) {
                        choosePhoto();
                    } else if (containsType(acceptTypes, "video")) {
                        recordVideo();
                    }
                    if (!containsType(acceptTypes, "image") && !containsType(acceptTypes, "video")) {
                        file.onReceiveValue(null);
                        filePathsCallback = null;
                    }
                    return true;
                } else {
                    WebChromeClient client = new WebChromeClient();
                    return client.onShowFileChooser(webView, filePathsCallback, fileChooserParams);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i("",
                        "-WebViewClient-中行-onConsoleMessage------" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                String startHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
                boolean allow = startHost != null && startHost.equals(Uri.parse(origin).getHost());
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        };
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reapplies the title cached for this URL, but only when the title bar is shown.
                if (isDisplayTitleBar) {
                    String title = titleMap.get(url);
                    if (!TextUtils.isEmpty(title))
                        titleView.setText(title);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any SSL error instead of going ahead.
                handler.cancel();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // A URL containing the finish marker closes the activity instead of loading.
                if (!TextUtils.isEmpty(url) && url.contains("https://bocfinished.example")) {
                    finish();
                    return true;
                }
                // Below Android O the URL is loaded in this same view explicitly; on O and later,
                // returning false lets the WebView load it itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    /**
     * Only the entries are lowercased before the substring test, so "IMAGE/PNG" matches "image". A
     * null or empty array, or an empty type, returns false.
     */
    private boolean containsType(String[] types, String type) {
        if (types != null && types.length > 0 && !TextUtils.isEmpty(type)) {
            for (String s : types) {
                if (s.toLowerCase().contains(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initData() {
        // Only shows the no-network error view; the page load already started in initWebView is
        // not stopped.
        if (!CommonUtil2.isNetworkConnected(this)) {
            showError2(R.mipmap.blank_no_wifi, ResourceUtils.getString2(R.string.no_wifi));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // With no pending callback the page is no longer waiting, so the result is ignored.
            if (filePathCallback == null && filePathsCallback == null) {
                return;
            }
            // Code 100 treats the file at photoPath as the chosen image. Code 101 resolves the
            // returned Uri to a file path through the MediaStore DATA column.
            if (requestCode == 100) {
                imageFile = new File(photoPath);
                compressAndUpload();
            } else if (requestCode == 101) {
                if (data != null) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualImageCursor = managedQuery(data.getData(), proj, null, null, null);
                    int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    actualImageCursor.moveToFirst();

                    String img_path = actualImageCursor.getString(actual_image_column_index);

                    imageFile = new File(img_path);
                    compressAndUpload();
                }
            } else if (requestCode == 105) {
                // The recorded video is passed as a file Uri without compression.
                String videoPath = data.getStringExtra("videoPath");
                if (!TextUtils.isEmpty(videoPath)) {
                    File file = new File(videoPath);
                    Uri uri = Uri.fromFile(file);
                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(new Uri[]{uri});
                        filePathsCallback = null;
                    } else if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(uri);
                        filePathCallback = null;
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            ToastUtils.showResId(R.string.cancel);
            if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back steps through web history first and closes the screen only when there is no history
        // left.
        if (v.getId() == R.id.id_back) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }

    }

    private String currentUrl = "";
    private Map<String, String> titleMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is assigned before the base onCreate and before initWebView builds JsBridge from
        // it.
        context = this;
        super.onCreate(savedInstanceState);
        // WebView.enableSlowWholeDocumentDraw must be called before any WebView is created, so it
        // comes before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= 21) {
            //在Activitiy的onCreate中设置
            WebView.enableSlowWholeDocumentDraw();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_zh_pay_web);


        photoPath = Environment.getExternalStorageDirectory().getPath() + "/photograph.jpg";
        if (getIntent() != null) {
            url = getIntent().getStringExtra("WebActivity_data");
            isDisplayTitleBar = getIntent().getBooleanExtra("isDisplayTitleBar", false);
        }
        // If checkAndRequestPermissions returns false, the setup below is skipped here and
        // onRequestPermissionsResult runs it, because webView is still null then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkAndRequestPermissions(permissions, 101)) {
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
        if (webView != null) {
            // Destroyed and set to null so that the null checks in onClick, onKeyDown and the
            // bridge's goBack skip it afterwards.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                boolean granted = true;
                // granted stays true only when every result is PERMISSION_GRANTED; for example,
                // [GRANTED, DENIED] gives false.
                for (int i = 0; i < permissions.length; i++) {
                    int grantResult = grantResults[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                // A null webView marks the startup request, so the page is built whether or not
                // permission was granted. Otherwise the result comes from choosePhoto, and a
                // denial answers the pending chooser with null.
                if (webView == null) {
                    initWebView();
                    initProcessViews();
                    initData();
                } else if (granted) {
                    choosePhoto();
                } else if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                    filePathsCallback = null;
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through web history while there is any; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();  //返回上一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JavascriptInterface methods are called on a WebView background thread, so goBack and
     * refreshPage, which touch webView, post their work to the UI thread. The constructor argument
     * is not stored.
     */
    public class JsBridge {

        public JsBridge(Context context) {
        }

        @JavascriptInterface
        public void payResult(String json) {
            Log.e("中行支付====", "回调支付结果"+json);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    // {"isSuccess":true} dispatches event 34; false or a missing field dispatches
                    // 35. Either way the screen finishes, while a JSON parse failure skips both
                    // the event and finish.
                    if (Boolean.TRUE.equals(jsonObject.getBoolean("isSuccess"))) {
                        EventDispatcher.getInstance().dispatch(new Event(34, null));
                    } else {
                        EventDispatcher.getInstance().dispatch(new Event(35, null));
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @JavascriptInterface
        public void pushWeb(String json) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    // Opens a new instance of this activity on the given URL. That intent has no
                    // "isDisplayTitleBar" extra, so the new page opens without a title bar.
                    String url = jsonObject.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(ZhNewPayWebActivity.this.context, ZhNewPayWebActivity.class);
                        intent.putExtra("WebActivity_data", url);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @JavascriptInterface
        public void goBack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != webView) {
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
                    // Reloads the start URL from the intent, not the page currently shown.
                    webView.loadUrl(url);
                }
            });

        }

        @JavascriptInterface
        public void showLoading() {
            showProgress();
        }

        @JavascriptInterface
        public void hideLoading() {
            hideProcessView();
        }

        @JavascriptInterface
        public void closePage() {
            finish();
        }

        @JavascriptInterface
        public void showError(String json) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    // Shows the "error" string from the JSON together with error_icon; an empty or
                    // absent error shows nothing.
                    String error = jsonObject.getString("error");
                    if (!TextUtils.isEmpty(error)) {
                        showError2(R.drawable.error_icon, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
