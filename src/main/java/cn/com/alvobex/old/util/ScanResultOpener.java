package cn.com.alvobex.old.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.alvobex.bayuwen.base.route.RouteCenter;

/**
 * Opens a link (from a banner, a message or a scanned code) through the app's router.
 */
public class ScanResultOpener {

    public static void open(Context context, String link) {
        if (context != null && !TextUtils.isEmpty(link)) {
            RouteCenter.route(context, link);
        }
    }
}
