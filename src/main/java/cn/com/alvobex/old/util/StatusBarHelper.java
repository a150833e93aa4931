/*
 * Reads the status bar height in pixels from the framework's own dimension resource.
 */
package cn.com.alvobex.old.util;

import android.content.res.Resources;

/**
 * The status bar's height in pixels.
 */
public class StatusBarHelper {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the resource isn't there, so 0 is returned.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
