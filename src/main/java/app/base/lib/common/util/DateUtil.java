/*
 * Gives the bayuwen screens their own names for DateUtil2's date helpers. Each one-argument method
 * hands its input straight to an inherited helper. parseDate with a pattern parses the text itself
 * through SimpleDateFormat under Locale.CHINA.
 */
package app.base.lib.common.util;

import cn.com.alvobex.old.util.DateUtil2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The bayuwen screens' names for DateUtil2's dates.
 */
public class DateUtil extends DateUtil2 {

    public static class DatePattern {
        public static final String pattern1 = "yyyy-MM-dd";
        public static final String pattern2 = "yyyy-MM-dd HH:mm:ss";
    }

    /** A "yyyy-MM-dd HH:mm:ss" text in millis. */
    public static long parseDate(String text) {
        return toMillis(text);
    }

    /**
     * A new SimpleDateFormat is built on every call, so concurrent callers never share one
     * formatter's parse state.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            // Text that doesn't match the pattern, or a null text or pattern, yields null instead
            // of an exception, so callers must null-check the result.
            return null;
        }
    }

    /**
     * a must be non-null, or compareTo throws; the result is negative, zero or positive as a is
     * before, equal to or after b.
     */
    public static int compareDate(Date a, Date b) {
        return a.compareTo(b);
    }

    public static boolean hasStarted(String time) {
        return isStarted(time);
    }

    public static String formatSeconds(long seconds) {
        return formatCountdown(seconds);
    }

    public static String getTodayString() {
        return getToday();
    }

    public static String getTimeStamp() {
        return getTimestamp();
    }
}
