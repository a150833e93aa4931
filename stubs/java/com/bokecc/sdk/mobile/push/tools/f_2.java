package com.bokecc.sdk.mobile.push.tools;

import android.content.Context;

/**
 * Stand-in for the CC push SDK's tools helper, under the obfuscated name the files call (the SDK
 * is not available and the helper's own name is not known): one per application context.
 */
public class f_2 {

    private static f_2 instance;
    private final Context context;

    private f_2(Context context) {
        this.context = context;
    }

    public static synchronized f_2 b(Context context) {
        if (instance == null) {
            instance = new f_2(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
