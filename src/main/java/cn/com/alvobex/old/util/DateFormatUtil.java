/*
 * Provides two static helpers, one formatting epoch milliseconds with a caller pattern and one
 * shortening colon-separated times.
 */
package cn.com.alvobex.old.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * 格式化时间
     *
     * @param startMillis 毫秒值
     * @param dateFormat  时间格式
     * @return 格式化之后的时间
     */
    public static String formatDate(long startMillis, String dateFormat) {
        // A new formatter per call keeps the method usable from any thread, since SimpleDateFormat
        // is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat,
                Locale.getDefault());
        return formatter.format(startMillis);
    }

    /**
     * 截取时间中以 ":" 分隔的前两段，例如 hh:mm:ss 返回 hh:mm
     * 不足两段时返回空字符串
     */
    public static String extractTimePrefix(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String[] array = time.split(":");
        // 14:05:59 gives 14:05; 14 alone gives an empty string.
        if (array.length >= 2) {
            return array[0] + ":" + array[1];
        }
        return "";
    }
}
