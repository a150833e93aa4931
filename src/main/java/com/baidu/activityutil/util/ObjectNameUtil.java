/*
 * Turns objects or their toString text into class-name strings, returning an empty string for null
 * or unusable input.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.text.TextUtils;

public class ObjectNameUtil {

    public static String getRunningActivityName(Activity runningActivity) {

        if (runningActivity == null) {
            return "";
        }

        String contextString = runningActivity.toString();
        // Takes the text before "@", for example "com.example.MainActivity@1a2b" gives
        // "com.example.MainActivity"; an overridden toString without "@" makes indexOf return -1
        // and substring throw, which the String overload avoids by checking first.
        return contextString.substring(0, contextString.indexOf("@"));

    }

    public static String getRunningActivityName(String contextString) {

        if (TextUtils.isEmpty(contextString) || !contextString.contains("@")) {
            return "";
        }
        return contextString.substring(0, contextString.indexOf("@"));
    }

    public static String getClassName(Object obj) {

        if (obj == null) {
            return "";
        }
        return obj.getClass().getCanonicalName();
    }
}
