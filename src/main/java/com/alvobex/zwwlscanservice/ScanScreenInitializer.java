/*
 * Copies the display size of the given context into ScreenUtils2. It stores the pixel width in
 * ScreenUtils2.screenWidth, then passes the width and then the height to applyScreenSize. A null
 * context makes it return without changes.
 */
package com.alvobex.zwwlscanservice;

import android.content.Context;
import android.util.DisplayMetrics;

import uniform.custom.utils.ScreenUtils2;

public class ScanScreenInitializer {
    public static void initDisplaySize(Context appContext) {
        if (appContext == null) {
            return;
        }
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        float density  = dm.density;
        int densityDpi = dm.densityDpi;
        ScreenUtils2.screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        ScreenUtils2.applyScreenSize(appContext,ScreenUtils2.screenWidth);
        ScreenUtils2.applyScreenSize(appContext,screenHeight);
    }
}
