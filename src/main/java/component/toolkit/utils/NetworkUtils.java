/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. With no
 * service or no active network, every check reports no connection. The no-argument methods use the
 * Application held by App, so App.app must be set first.
 */
package component.toolkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the running app, read from ConnectivityManager.
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected(App.getInstance().app);
    }

    public static boolean isWifiAvailable() {
        NetworkInfo info = activeInfo(App.getInstance().app);
        // True only for a connected Wi-Fi network; a connected mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi", "mobile", or "none" without a connection.
     */
    public static String getNetworkTypeStr() {
        NetworkInfo info = activeInfo(App.getInstance().app);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
