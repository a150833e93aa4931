package uniform.custom.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

/**
 * Runs before an activity's onCreate. Android 8.0 refuses a fixed orientation on a translucent
 * activity, so the orientation is released there.
 */
public class ActivityHelper {

    public static void beforeCreate(Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && activity.getWindow() != null
                && activity.getWindow().isFloating()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public static void setup(Activity activity) {
        beforeCreate(activity);
    }
}
