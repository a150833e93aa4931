package cn.com.alvobex.old.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app's version name, and version texts as numbers to compare ("201" for 2.0.1 with the dots
 * taken out).
 */
public class VersionUtil {

    public static String getVersionNameSafe(Context context) {
        return CommonUtil2.getVersionNameSafe(context);
    }

    /** The digits of version as a number, 0 when it has none. */
    public static int parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        String digits = version.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
