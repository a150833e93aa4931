/*
 * Starts ARouter for an application, turning on its logging and debug mode in debug builds, then
 * hands the app id, channel and parameters to RouteReporter.
 */
package component.route;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class RouterInitializer {
    public static void initRouter(@NonNull Application application, boolean isDebug, @NonNull String appId, @NonNull String channel, Map<String, String> params) {
        // The two calls below run only in debug builds, and always before init(application).
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // An exception from init is printed and swallowed, so the report still runs.
        try {
            ARouter.init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouteReporter.report(appId, channel, params);
    }
}
