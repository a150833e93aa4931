/*
 * Reads app and device facts from the package manager, the display metrics and the secure
 * settings, plus a random per-install id kept in shared preferences.
 */
package uniform.custom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import component.toolkit.utils.App;

/**
 * App and device facts used in request parameters and layouts.
 */
public class AppUtils2 {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density
     * 2.75 gives 27.5, then 28.0, then 28.
     */
    public static int dp2px(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static float dpToPx(float dp) {
        return dp * App.getInstance().app.getResources().getDisplayMetrics().density;
    }

    /**
     * When the own package can't be found, an empty PackageInfo is returned instead. getAppVersion
     * then gives "" and getVersionCode gives 0.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        String name = getPackageInfo(context).versionName;
        return name == null ? "" : name;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's Android id.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random id made on first use and kept in the app's settings.
     */
    public static String getDeviceUuid(Context context) {
        // The id survives restarts, but clearing app data removes the stored value, and the next
        // call then makes a new one.
        SharedPreferences sp = context.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE);
        String uuid = sp.getString("device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * Apps can't read the MAC address since Android 6; the system answers a fixed placeholder.
     */
    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }
}
