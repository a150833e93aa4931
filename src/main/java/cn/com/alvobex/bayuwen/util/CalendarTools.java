package cn.com.alvobex.bayuwen.util;

import java.util.Calendar;

import cn.com.alvobex.old.util.DateUtil2;

/**
 * Dates of the calendar screens.
 */
public class CalendarTools {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** seconds since the epoch in pattern. */
    public static String format(long seconds, String pattern) {
        return DateUtil2.format(seconds, pattern);
    }

    /** "周一".. for a "yyyy-M-d" date. */
    public static String getWeek(String date) {
        String[] p = date.split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()) - 1, Integer.parseInt(p[2].trim()));
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A "yyyy-MM-dd HH:mm:ss" text in millis. */
    public static long fromStringTotime(String text) {
        return DateUtil2.toMillis(text);
    }
}
