/*
 * Static helpers that read app and device details from a Context; most of them return a fallback
 * value instead of throwing when the information is unavailable. Version name and package name
 * both come from getPackageInfo3, and both screen size helpers read the metrics of the default
 * display.
 */
package com.alvobex.payment.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {


    /**
     * methodName: getVersionName
     * description:  获取版本名
     **/
    public static String getVersionName(Context context) {
        PackageInfo pinfo = getPackageInfo3(context);
        if (pinfo != null) {
            return pinfo.versionName;
        } else {
            return null;
        }
    }

    /**
     * 获取手机的imei
     *
     * @return
     */

    public static String getDeviceId(Context context) {

        // The permission is checked against the application context held by App, not against the
        // passed context. When it is missing, the literal text "Permission denied" is returned
        // instead of an ID.
        if (PermissionChecker.getInstance().isPermissionMissing(Manifest.permission.READ_PHONE_STATE)) {
            return "Permission denied";
        }
        // Stays empty when the context or the telephony service is null, or when the call throws.
        String deviceid = "";
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceid = tm.getDeviceId();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceid;
    }


    /*
     * 获取屏幕信息
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // A null context throws here; the screen size getters check for that before calling.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }


    /**
     * 获得该应用的包信息
     *
     * @return 如果没有获取成功，则返回值为空
     */
    public static PackageInfo getPackageInfo3(Context context) {
        PackageInfo info = null;
        try {
            // Flag 0 requests no extra details. A lookup failure is logged and yields null.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info;
    }

    public static String getPackageName(Context context) {
        PackageInfo packageInfo = getPackageInfo3(context);
        if (packageInfo != null) {
            return packageInfo.packageName;
        } else {
            // Fixed fallback, used only when the package info could not be read.
            return "com.zgxt.app";
        }
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return getDisplayMetrics(context).widthPixels;
    }

    public static String getMacAddress3(Context context) {
        String str = "";

        try {
            if (context != null) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // An empty string is returned when the Wi-Fi service or its connection info is
                // missing, or when the call throws.
                if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                    str = wifiManager.getConnectionInfo().getMacAddress();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }
}
