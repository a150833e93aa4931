/*
 * Static helpers that read device and app facts from Android services: display density and size,
 * package info, the device id and the Wi-Fi MAC. Most return a fixed fallback (0, an empty string,
 * null, a default package name or a marker string) instead of throwing when the context, service
 * or package info is missing.
 */
package pass.uniform.custom.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import component.toolkit.utils.App;

public class DeviceInfo {
	/**
	 * Uses the application's display density and rounds half up. For example, 10dp at density 2.75
	 * gives 27.5, which rounds to 28.
	 */
	public static int dp2px(float dpValue) {
		float scale = App.getInstance().app.getResources().getDisplayMetrics().density;
		return Math.round(dpValue * scale);
	}

	public static String getVersionName(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo != null) {
			return packageInfo.versionName;
		}
		return null;
	}

	@SuppressLint("HardwareIds")
	public static String getDeviceId(Context context) {
		// Only an explicit denial returns the marker text. Otherwise the TelephonyManager id is
		// returned, or an empty string when there is no context or service.
		if (PermissionChecker.getInstance().isPermissionDenied(Manifest.permission.READ_PHONE_STATE))
			return "Permission denied";
		if (context != null) {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				return manager.getDeviceId();
			}
		}
		return "";
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metric);
		return metric;
	}

	/**
	 * Returns null when the package manager cannot find this package; the exception is only
	 * printed.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	public static String getPackageName(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		// Falls back to a fixed package name when package info is unavailable.
		return packageInfo != null ? packageInfo.packageName : "com.example.app";
	}

	public static int getScreenHeight(Context context) {
		// A null context gives 0 rather than an exception; the same holds for getScreenWidth.
		if (context == null) {
			return 0;
		}
		DisplayMetrics metrics = getDisplayMetrics(context);
		return metrics.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		if (context == null) {
			return 0;
		}
		DisplayMetrics metrics = getDisplayMetrics(context);
		return metrics.widthPixels;
	}

	/**
	 * Returns an empty string for a null context or missing connection info. An exception from the
	 * Wi-Fi service is printed and also leaves the result empty.
	 */
	public static String getMacAddress(Context context) {
		String mac = "";
		if (context == null) {
			return mac;
        }
        try {
            @SuppressLint("WifiManagerPotentialLeak")
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.getConnectionInfo() != null) {
                mac = wifi.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }


}
