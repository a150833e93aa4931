package cn.com.alvobex.old.cc.util;

import java.util.Locale;

/**
 * 播放时间的显示：毫秒转成 mm:ss，满一小时为 hh:mm:ss。
 */
public class TimeFormatUtil {

    public static String formatTime(long timeInMilli) {
        long seconds = timeInMilli / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
