package cn.com.alvobex.old.cc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import cn.com.alvobex.old.AppConfig;

import java.nio.charset.StandardCharsets;

/**
 * Values of the device parameters sent with each call.
 */
public class RequestParamUtils {

    /**
     * The value as it is, or Base64 (no wrap) of its UTF-8 bytes when isEncrypt; null gives "".
     */
    public static String encodeParam(String value, boolean isEncrypt) {
        if (value == null) {
            return "";
        }
        if (!isEncrypt) {
            return value;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * "wifi", "mobile", or "none" when there is no connection.
     */
    public static String getNetEnv() {
        Context context = AppConfig.getApplicationContext();
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
