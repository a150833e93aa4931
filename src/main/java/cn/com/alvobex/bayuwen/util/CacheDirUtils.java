/*
 * Gives the bayuwen screens their own names for AppHelper's static helpers, mostly as pairs of
 * aliases that reach the same call, and adds one dp-to-pixel conversion of its own. Extending
 * AppHelper lets it call those helpers without qualifying them.
 */
package cn.com.alvobex.bayuwen.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;

import cn.com.alvobex.old.util.AppHelper;

/**
 * The bayuwen screens' names for AppHelper's helpers.
 */
public class CacheDirUtils extends AppHelper {

    /** Where compressed images are written. */
    public static String getCacheDirPath() {
        return getLubanImageDir();
    }

    public static String getCachePath() {
        return getLubanImageDir();
    }

    /** type 1 width, 2 height in pixels (see AppHelper.getScreenMetric). */
    public static int getScreenSize(Activity activity, int type) {
        return getScreenMetric(activity, type);
    }

    /**
     * Despite its name, returns whatever getScreenMetric gives for type, so it behaves exactly
     * like getScreenSize.
     */
    public static int getWidth(Activity activity, int type) {
        return getScreenMetric(activity, type);
    }

    public static void callPhone(Context context, String phone) {
        dialPhone(context, phone);
    }

    public static void call(Context context, String phone) {
        dialPhone(context, phone);
    }

    public static boolean isWechatInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static boolean isWeixinInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static String formatPrice(String price) {
        return formatMoney(price);
    }

    /** A short name spread with spaces over width characters. */
    public static SpannableStringBuilder formatName(String name, int width) {
        return justifyText(name, width);
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before the int cast so the result rounds to the nearest pixel. For example, 11
        // dp at density 1.5 is 16.5; with the 0.5 added it casts to 17, and without it the cast
        // gives 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
