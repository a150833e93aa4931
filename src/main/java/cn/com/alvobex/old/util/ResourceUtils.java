/*
 * Looks up colors, dimensions, drawables and strings by resource id through the application
 * context from AppConfig, so callers need no Context of their own. getDrawable returns null for id
 * 0 without a lookup, and getString forwards to getString2.
 */
package cn.com.alvobex.old.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.alvobex.old.AppConfig;

public class ResourceUtils {

    public static int getColor(int res){
        return ContextCompat.getColor(AppConfig.getApplicationContext(), res);
    }

    public static int getDimen(int id){
        return AppConfig.getApplicationContext().getResources().getDimensionPixelSize(id);
    }

    @Nullable
    public static Drawable getDrawable(int res) {
        if (res == 0) {
            return null;
        }
        return ContextCompat.getDrawable(AppConfig.getApplicationContext(),res);
    }

    public static String getString2(int res){
        return AppConfig.getApplicationContext().getString(res);
    }

    public static String getString(int res) {
        return getString2(res);
    }
}
