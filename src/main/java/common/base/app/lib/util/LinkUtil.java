package common.base.app.lib.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.alvobex.bayuwen.base.route.RouteCenter;

/**
 * Opens a banner's or an item's link through the app's router.
 */
public class LinkUtil {

    public static void openLink(Context context, String link) {
        if (context != null && !TextUtils.isEmpty(link)) {
            RouteCenter.route(context, link);
        }
    }

    public static void open(Context context, String link) {
        openLink(context, link);
    }
}
