/*
 * Checks whether a QQ or WeChat app is installed and shows a toast when it isn't.
 */
package service.share;

import android.content.Context;
import android.content.pm.PackageManager;

import service.share.support.ShareToast;

/**
 * Whether the QQ or WeChat app is on the device; tells the user when it isn't.
 */
public class PlatformInstallChecker {

    public static boolean isQqInstalled(Context context) {
        // Either of these two package names counts as QQ being installed.
        if (isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim")) {
            return true;
        }
        ShareToast.show("请安装QQ客户端", false);
        return false;
    }

    public static boolean isWxInstalled(Context context) {
        // Asks the WeChat SDK first. It falls back to a package lookup when the API is null or
        // reports WeChat as missing.
        if ((ThirdPartyShareApi.getInstance().getWxApi() != null && ThirdPartyShareApi.getInstance().getWxApi().isWXAppInstalled())
                || isInstalled(context, "com.tencent.mm")) {
            return true;
        }
        ShareToast.show("请安装微信客户端", false);
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, so the exception means
     * not installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
