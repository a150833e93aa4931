package com.bokecc.sdk.mobile.live.log;

import android.content.Context;

/**
 * Stand-in for the CC live SDK's log helper (the SDK is not available): remembers whether logging
 * is on; writes nothing.
 */
public class LogHelper {

    private static final LogHelper INSTANCE = new LogHelper();
    private boolean enabled;

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean enabled, String logPath) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
