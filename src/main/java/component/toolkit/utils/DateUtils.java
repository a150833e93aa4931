/*
 * Formats a date as yyyy-MM-dd in the default time zone. A new SimpleDateFormat is made on each
 * call because that class is not thread-safe.
 */
package component.toolkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A day as yyyy-MM-dd.
     */
    public static String getDataTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String getDateFormatStr(long millis) {
        return getDataTime(new Date(millis));
    }
}
