package uniform.custom.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Installed-app checks for the pay clients, the app market, and the amount format the recharge
 * page compares against.
 */
public class AppInstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return SchemeUtils.isPackageInstalled(context, packageName);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * Opens this app's page in the app market.
     */
    public static void goToMarket(Context context) {
        downloadApp(context, context.getPackageName());
    }

    /**
     * Opens the market page of the given package, where it can be installed.
     */
    public static void downloadApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The amount with two decimals, "12.5" gives "12.50". Text that is no number gives "0.00".
     */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }
}
