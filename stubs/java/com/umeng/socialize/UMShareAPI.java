package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the UMeng share SDK's entry (the SDK is not served): no platform app ever returns
 * a result, so there is nothing to hand on.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
