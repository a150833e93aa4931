/*
 * Static WebView helpers. log gates info-level output, and expandUserAgent appends device, app and
 * UAConstants data to a WebView's user agent. dial opens the phone dialer. destroy and
 * clearWebView detach and destroy one WebView, or every WebView under an activity's decor view.
 */
package service.extension.web.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import component.toolkit.utils.AppUtils;
import component.toolkit.utils.ScreenUtils;

import java.lang.reflect.Field;

import service.web.constants.UAConstants;

/**
 * WebView的一些基本操作
 */
public final class WebViewUtils {

    /**
     * Private and never reassigned in this class, so log always writes to Logcat under the tag
     * WebViewUtils.
     */
    private static boolean logEnabled = true;

    /*
     * webView -- 扩展userAgent
     */
        public static void expandUserAgent(WebView webView) {
            Context context = webView.getContext();
            String packageName = context.getPackageName();
            // A null or empty package name leaves the user agent unchanged.
            if (packageName == null || packageName.equals("") || packageName.isEmpty()) {
            } else {
                WebSettings webSettings = webView.getSettings();
                String oldUA = webSettings.getUserAgentString();
                int width = ScreenUtils.getScreenWidthPx();
                int height = ScreenUtils.getScreenHeightPx();
                String appVer = AppUtils.getAppVersionName();
                try {
                    UAConstants uaConstants = UAConstants.getInstance();
                    // coreDesc and uaDesc are read by reflection from the UAConstants singleton. A
                    // missing field or a wrong type throws, is caught below and leaves the user
                    // agent as it was.
                    Field coreDesc = UAConstants.class.getDeclaredField("coreDesc");
                    coreDesc.setAccessible(true);
                    String coreVer = (String) coreDesc.get(uaConstants);
                    Field uaVer = UAConstants.class.getDeclaredField("uaDesc");
                    uaVer.setAccessible(true);
                    String userAgentVer = (String) uaVer.get(uaConstants);
                    // The suffix is added only when the current user agent does not already
                    // contain the trimmed coreDesc, so a second call on one WebView adds nothing;
                    // a null or empty coreDesc always appends. On a 1080x1920 screen the added
                    // text is coreDesc, then 1080_1920_, app version, Android release, model,
                    // package name, 1.0.1_, uaDesc and _zwwl_live_pad_android.
                    if (oldUA == null || coreVer == null || coreVer.equals("") || coreVer.isEmpty() || (oldUA != null && !oldUA.contains(coreVer.trim()))) {
                        String expandUA = oldUA + coreVer + width + "_" + height + "_" + appVer + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL + "_" + packageName + "_1.0.1_" + userAgentVer + "_zwwl_live_pad_android";
                        WebViewUtils.log("-------expandUA-------"+expandUA);
                        webSettings.setUserAgentString(expandUA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    /*
     * 打印日志
     */
    public static void log(String msg) {
        if (logEnabled) {
            Log.i("WebViewUtils", msg);
        }
    }

    /*
     * 拨打电话
     */
    public static void dial(Context context, String phoneNum) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The dialer opens only when some activity resolves ACTION_DIAL; otherwise nothing
            // happens. The number goes into a tel: URI unchanged.
            boolean resolveActivity = intent.resolveActivity(context.getPackageManager()) != null;
            if (resolveActivity) {
                intent.setData(Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 释放WebView：移出父布局后销毁
     */
    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        // A null WebView is ignored. Otherwise the WebView leaves its parent first, then loading
        // stops, its children are removed and it is destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /*
     * 页面销毁时释放其中的WebView
     */
    public static void clearWebView(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            clearWebViews(activity.getWindow().getDecorView());
        }
    }

    private static void clearWebViews(View view) {
        if (view instanceof WebView) {
            destroy((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked from last to first because destroy removes a WebView from this
            // group, which would shift later indices in a forward loop.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                clearWebViews(group.getChildAt(i));
            }
        }
    }

}
