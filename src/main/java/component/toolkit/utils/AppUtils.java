/*
 * Reads the package name and version of the running app from PackageManager. The no-argument
 * methods use the Application held by App, so App.app must be set before they are called. A failed
 * package lookup gives "" for the version name and 0 for the version code.
 */
package component.toolkit.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package name and version of the running app.
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppPackageName() {
        return App.getInstance().app.getPackageName();
    }

    public static String getAppVersionName() {
        return getVersionName(App.getInstance().app);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
