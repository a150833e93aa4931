package cn.com.alvobex.bayuwen.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.alvobex.old.util.DateUtil2;

/**
 * Times of the course and order screens.
 */
public class TimeUtil {

    /** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" text; the text itself when it can't be read. */
    public static String formatTime(String dateTime) {
        long millis = DateUtil2.toMillis(dateTime);
        if (millis == 0) {
            return TextUtils.isEmpty(dateTime) ? "" : dateTime;
        }
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String parseTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The time from now to end, both in pattern, as "X天X小时X分"; "" once it is past. */
    public static String getRemainingTime(String end, String now, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            long left = f.parse(end).getTime() - f.parse(now).getTime();
            if (left <= 0) {
                return "";
            }
            long minutes = left / 60000;
            return minutes / 1440 + "天" + minutes % 1440 / 60 + "小时" + minutes % 60 + "分";
        } catch (Exception e) {
            return "";
        }
    }
}
