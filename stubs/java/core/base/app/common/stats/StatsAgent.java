package core.base.app.common.stats;

import android.content.Context;

/**
 * Stand-in for an outside app-analytics SDK (not available): keeps its key, the application
 * context and the device id it is started with; it sends nothing.
 */
public class StatsAgent {

    private static String appKey;
    private static Context context;
    private static String deviceId;

    public static void setup(String key) {
        appKey = key;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void start(Context ctx, String id) {
        context = ctx.getApplicationContext();
        deviceId = id;
    }
}
