/*
 * Gives the status bar height in pixels, taken from the platform resource or from the app's
 * fallback dimension.
 */
package cn.com.alvobex.old.util;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;

public class StatusBarUtil2 {

    // 取系统状态栏高度，取不到时使用默认尺寸
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = AppConfig.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource is absent. getDimension returns a float that is
        // truncated here, so 72.75 becomes 72.
        result = resourceId > 0 ? (int) AppConfig.getApplicationContext().getResources().getDimension(resourceId) : (int) AppConfig.getApplicationContext().getResources().getDimension(R.dimen.dyw_px_50);
        return result;
    }
}
