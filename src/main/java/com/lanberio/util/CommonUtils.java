package com.lanberio.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.alvobex.old.util.AppHelper;

public class CommonUtils {

    /**
     * Today as yyyy-MM-dd, the name of the day's log file.
     */
    public static String getCurrentDayTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * A chat message's time (milliseconds) as HH:mm:ss, shown beside the message.
     */
    public static String long2DateString(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A short label spread over width characters (AppHelper.justifyText).
     */
    public static SpannableStringBuilder justifyString(String text, int width) {
        return AppHelper.justifyText(text, width);
    }

    /**
     * The window's size in pixels: its width when which is 1 (the course unlock carousel's
     * radius comes from it), its height otherwise.
     */
    public static int getWindowSize(Context context, int which) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return which == 1 ? metrics.widthPixels : metrics.heightPixels;
    }
}
