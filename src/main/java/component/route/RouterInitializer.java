package component.route;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.Map;

public class RouterInitializer {
    public static void initRouter(@NonNull Application application, boolean isDebug, @NonNull String appId, @NonNull String channel, Map<String, String> params) {
        // The two calls below run only in debug builds, and always before e(application).
        if (isDebug) {
            com.alibaba.android.arouter.b.a_2.j();
            com.alibaba.android.arouter.b.a_2.i();
        }
        // A failure here is printed and swallowed, so the report below still runs.
        try {
            com.alibaba.android.arouter.b.a_2.e(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouteReporter.report(appId, channel, params);
    }
}
