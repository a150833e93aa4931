/*
 * Reads device and app facts: screen size, dp-to-pixel conversion, version and package name, a
 * telephony device id and the Wi-Fi MAC address. Most lookups return a fallback instead of
 * throwing: null, an empty string, 0, a fixed package name or the text "Permission denied".
 * getVersionName and getPackageName both go through getPackageInfo2, and the screen getters go
 * through getDisplayMetrics2.
 */
package cn.com.alvobex.old.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;
import uniform.custom.utils.PermissionChecker;

public class DeviceInfo {

	/**
	 * The value is scaled by the density of the app-wide resources and rounded to nearest. For
	 * example, 10 dp at density 2.75 is 27.5, which rounds to 28.
	 */
	public static int dp2px(float dpValue) {
		final float scale = App.getInstance().app.getResources()
				.getDisplayMetrics().density;
		return Math.round(dpValue * scale);
	}

	public static String getVersionName(Context context) {
		PackageInfo pi = getPackageInfo2(context);
		if (pi != null) {
			return pi.versionName;
		}
		return null;
	}

	public static String getDeviceId(Context ctx) {
		// The permission is checked twice, first through PermissionChecker and then with
		// ContextCompat.checkSelfPermission. Either check failing returns "Permission denied"
		// instead of an id.
		if (PermissionChecker.getInstance().isPermissionDenied(Manifest.permission.READ_PHONE_STATE)) {
			return "Permission denied";
		}

		if (ctx != null) {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				if (ContextCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
					return "Permission denied";
				}
				// An exception is printed and falls through to the empty-string result, as does a
				// null context or TelephonyManager. A null from getDeviceId itself is passed on.
				try {
					return tm.getDeviceId();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
		return "";
	}

	/**
	 * 得到屏幕信息
	 */
	public static DisplayMetrics getDisplayMetrics2(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 得到应用版本信息
	 */
	public static PackageInfo getPackageInfo2(Context context) {
		PackageInfo packageInfo = null;
		try {
			// Flags 0 ask only for basic package info; NameNotFoundException is printed and null
			// is returned.
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return packageInfo;
	}

	/**
	 * 得到应用的包名
	 */
	public static String getPackageName(Context context) {
		PackageInfo packageInfo = getPackageInfo2(context);
		if (packageInfo != null) {
			return packageInfo.packageName;
		}
		return "com.zgxt.app";
	}

	/**
	 * 得到屏幕高像素
	 */
	public static int getScreenHeight(Context ctx) {
		int height = 0;
		// A null context gives 0 without a metrics lookup.
		if (ctx == null) {
			return height;
		}
		DisplayMetrics dm = getDisplayMetrics2(ctx);
		height = dm.heightPixels;
		return height;
	}

	/**
	 * 得到屏幕宽像素
	 */
	public static int getScreenWidth(Context ctx) {
		int width = 0;
		if (ctx == null) {
			return width;
		}
		DisplayMetrics dm = getDisplayMetrics2(ctx);
		width = dm.widthPixels;
		return width;
	}

	/**
	 * 得到MAC
	 */
	public static String getMacAddress2(Context ctx) {
		String macAddress = "";
		if (ctx != null) {
			// A missing WifiManager or null connection info leaves the empty default, and an
			// exception is printed and also leaves it; getMacAddress itself may return null.
			try {
				WifiManager wifi = (WifiManager) ctx
						.getSystemService(Context.WIFI_SERVICE);
				if (wifi != null && wifi.getConnectionInfo() != null) {
					macAddress = wifi.getConnectionInfo().getMacAddress();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return macAddress;
	}

}
