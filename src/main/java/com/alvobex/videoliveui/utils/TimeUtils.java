/*
 * Formats a millisecond duration, truncated to whole seconds, as mm:ss, or as hh:mm:ss once it
 * reaches an hour.
 */
package com.alvobex.videoliveui.utils;

import java.util.Locale;

public class TimeUtils {

    // 时分秒毫秒
    public static String formatDuration(long ms) {
        int sec = (int) (ms / 1000);
        if (sec < 0) { // 兼容sec>maxInt的情况
            return "";
        }
        int hour = sec / (60 * 60);
        // Example: 3725000 ms gives sec 3725, hour 1, min 2, sec 5, so the result is "01:02:05".
        int min = (sec - hour * 60 * 60) / 60;
        sec = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, sec);
        }
    }
}
