/*
 * Turns server times into display texts and back, and builds the month ranges of the calendar
 * screens. Unix-second values go through format(long, String), which multiplies by 1000 before
 * formatting. Date texts go through parse, which the millis, start-check and Calendar readers all
 * share. The same-result aliases (formatDate, formatTime, parseMillis, getMinYear, getCalendars)
 * each end in one of these. Month helpers chain getCalendar into getFirstDayOfMonth or
 * getLastDayOfMonth, and the year span is the current year plus and minus one, read again on each
 * call.
 */
package cn.com.alvobex.old.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the course, calendar and order screens. Server times are unix seconds (ctime,
 * start_ptime...) or "yyyy-MM-dd HH:mm:ss" texts (created_at, expire_at...); the calendar spans
 * the year before to the year after the current one.
 */
public class DateUtil2 {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";

    /** seconds since the epoch as text in pattern. */
    public static String format(long seconds, String pattern) {
        // A new SimpleDateFormat is made per call, since one instance must not be shared between
        // threads; the time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatDate(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        // A text that is not a whole number after trimming throws NumberFormatException; only null
        // or empty text gives "".
        return format(Long.parseLong(seconds.trim()), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatTime(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    /** A length in seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        // E.g. 3725 gives h 1, m 2, s 5, so "01:02:05"; 125 gives "02:05".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** A remaining time in seconds as "HH:mm:ss" (never negative). */
    public static String formatCountdown(long seconds) {
        // Hours are not wrapped at a day, so 90061 seconds gives "25:01:01"; a negative input
        // gives "00:00:00".
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text in millis, 0 when it can't be read. */
    public static long toMillis(String text) {
        Date date = parse(text);
        return date == null ? 0 : date.getTime();
    }

    public static long parseMillis(String text) {
        return toMillis(text);
    }

    static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The full pattern is tried first; a date-only text fails it with ParseException and is
        // then read with DATE, so both forms parse. parse(String) ignores any text after a part
        // that matches.
        for (String pattern : new String[]{DATE_TIME, DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** True once the time given as "yyyy-MM-dd HH:mm:ss" has come. */
    public static boolean isStarted(String time) {
        long t = toMillis(time);
        // t > 0 keeps an empty or unreadable text, which toMillis turns into 0, from counting as
        // started.
        return t > 0 && t <= System.currentTimeMillis();
    }

    public static Calendar parseCalendar(String text) {
        Calendar c = Calendar.getInstance();
        Date date = parse(text);
        // When the text can't be read, the Calendar keeps the current time instead of failing.
        if (date != null) {
            c.setTime(date);
        }
        return c;
    }

    /** "yyyy-M" (or a date) as a Calendar on its first day. */
    public static Calendar getCalendar(String yearMonth) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of the first day.
        c.clear();
        // A text without "-" throws ArrayIndexOutOfBoundsException and non-digits throw
        // NumberFormatException; anything after the month, such as a day, is ignored.
        String[] parts = yearMonth.split("-");
        // Calendar months count from 0, so month 1 becomes 0.
        c.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1, 1);
        return c;
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    public static String getToday() {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // +1 turns Calendar's 0-based month into 1..12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getStartYear() {
        return getCurrentYear() - 1;
    }

    public static int getEndYear() {
        return getCurrentYear() + 1;
    }

    public static int getMinYear() {
        return getStartYear();
    }

    public static int getMaxYear() {
        return getEndYear();
    }

    /** The first day of each month from getStartYear() to getEndYear(). */
    public static List<Calendar> getMonthList() {
        List<Calendar> months = new ArrayList<>();
        // Three years of twelve months each gives 36 Calendars, oldest first, each cleared to
        // midnight of day 1.
        for (int year = getStartYear(); year <= getEndYear(); year++) {
            for (int month = 0; month < 12; month++) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year, month, 1);
                months.add(c);
            }
        }
        return months;
    }

    public static List<Calendar> getCalendars() {
        return getMonthList();
    }

    public static Date getFirstDayOfMonth(Calendar month) {
        // Works on a clone so the caller's Calendar is left unchanged.
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date getLastDayOfMonth(Calendar month) {
        Calendar c = (Calendar) month.clone();
        // getActualMaximum gives that month's own length, 28 to 31 with leap years counted; the
        // end is 23:59:59 with milliseconds 0, so later millis of that last second fall outside.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** month 1..12 */
    public static Date getMonthStart(int year, int month) {
        // Goes through getCalendar's "yyyy-M" text, so month is 1-based here; the lenient Calendar
        // rolls a month of 13 into January of the next year.
        return getFirstDayOfMonth(getCalendar(year + "-" + month));
    }

    public static Date getMonthEnd(int year, int month) {
        return getLastDayOfMonth(getCalendar(year + "-" + month));
    }
}
