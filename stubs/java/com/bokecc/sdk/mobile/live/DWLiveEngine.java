package com.bokecc.sdk.mobile.live;

import android.content.Context;

/**
 * Stand-in for the CC live SDK's engine entry (the SDK is not available): init keeps the
 * application context; no live engine runs here.
 */
public class DWLiveEngine {

    private static Context context;

    public static void init(Context context) {
        DWLiveEngine.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
