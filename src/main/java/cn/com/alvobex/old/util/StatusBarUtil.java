package cn.com.alvobex.old.util;

import android.app.Activity;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusBarUtil {
    /**
     * SOURCE retention means the annotation is dropped at compile time and only reaches
     * source-level checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {}

    /**
     * Dark status bar icons over the (light) transparent status bar.
     */
    public static void applyStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Dark (true) or light (false) status bar icons.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The status bar's height in pixels (the same lookup as StatusBarUtil2).
     */
    public static int getStatusBarHeight() {
        return StatusBarUtil2.getStatusBarHeight();
    }
}
