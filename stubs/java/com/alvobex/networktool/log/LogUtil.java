package com.alvobex.networktool.log;

import android.util.Log;

/**
 * Stand-in for the network tool library's logger (not available): writes to logcat.
 */
public class LogUtil {

    public static void log(String message, String tag) {
        Log.d(tag, message);
    }
}
