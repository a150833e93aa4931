/*
 * Groups independent static helpers with no shared state: network check, app version lookup,
 * compact count, time-range and money formatting, trimmed text and list emptiness.
 */
package cn.com.alvobex.old.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 常用工具类
 */
public class CommonUtil2 {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null active network, as when no connection exists, is reported as not connected.
        return ni != null && ni.isConnected();

    }

    /**
     * 获取版本名称，找不到包信息时返回 null
     */
    public static String getVersionName(Context context) {
        // Returns null when the package is not found, while getVersionNameSafe returns an empty
        // string and logs instead.
        String version = null;
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return version;
    }

    public static String getVersionNameSafe(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String formatCount(long input) {
        StringBuffer sb = new StringBuffer();
        // Bounds are exclusive: 10000 prints as 10000, 10001 goes to the 万 branch, and 100000000
        // still uses 万 rather than 亿.
        if (input > 100000000) {// 亿万
            // Divides twice by 10000 in float, so 250000000 becomes 2.5 before the one-decimal
            // formatting.
            sb.append(NumberFormatUtil.formatDecimal((input / 10000.0f) / 10000.0f, 1))
                    .append("亿");
        } else if (input > 10000) {// 万
            sb.append(NumberFormatUtil.formatDecimal(input / 10000.0f, 1))
                    .append("万");
        } else {
            sb.append(input);
        }

        return sb.toString();
    }

    /**
     * 格式化时间段
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return 格式化时间
     */
    public static String formatTimeRange(String start, String end) {
        // Drops the last three characters of each non-empty string longer than three, so 08:30:00
        // and 10:00:00 give 08:30 - 10:00; otherwise returns an empty string.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)
                && start.length() > 3 && end.length() > 3) {
            int startLen = start.length();
            int endLen = end.length();
            return start.substring(0, startLen - 3) + " - "
                    + end.substring(0, endLen - 3);
        } else {
            return "";
        }

    }

    public static String getTrimmedText(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * 将Double型数据的位数除保留小数点后两位
     */
    public static String formatMoney(double money) {
        // The double is converted exactly in binary, so a value like 1.005, stored slightly below,
        // rounds half-up to 1.00.
        BigDecimal bigDecimal = new BigDecimal(money);
        // Zero, including negative zero, returns the fixed 0.00 string.
        if (money == 0d) {
            return "0.00";
        } else {
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to read package info yields version code 0.
        return 0;
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        // Null and empty lists both count as empty.
        return list != null && !list.isEmpty();
    }
}
