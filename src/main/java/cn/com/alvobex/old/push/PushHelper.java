package cn.com.alvobex.old.push;

import android.content.Context;

import cn.com.alvobex.old.data.AppPrefs;

/** 推送辅助类 */
public class PushHelper {
    private static Context appContext;
    private static PushHelper instance;

    /**
     * Also replaces the shared static context, so constructing directly changes what every caller
     * writes through.
     */
    public PushHelper(Context context) {
        appContext = context;
    }

    /**
     * Lazy singleton; only the first call's context is kept, later contexts are ignored.
     */
    public synchronized static PushHelper getInstance(Context context) {
        if (null == instance) {
            instance = new PushHelper(context);
        }
        return instance;
    }

    /** Starts push for the app. The push service (JPush) is not available here, so nothing starts. */
    public void init() {
    }

    public void reset() {
        onReset();
    }

    private void onReset() {

    }

    /** 禁用推送 */
    public void disablePush(Context context) {
        // Writes through the stored context, not the argument.
        AppPrefs.setPushEnabled(appContext, false);
    }

    /** 恢复推送 */
    public void enablePush(Context context) {
        AppPrefs.setPushEnabled(appContext, true);
    }

}
