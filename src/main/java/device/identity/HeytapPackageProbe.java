/*
 * Runs a one-time preparation step guarded by a static flag. preload touches the helper singleton,
 * resolves an application context and looks up a fixed package through PackageManager, ignoring
 * the case where that package isn't installed. The flag is set whatever the lookup finds, so later
 * calls return at once.
 */
package device.identity;

import sdk.helper.core.IdentityHelper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class HeytapPackageProbe {
    public static boolean initialized;
    public static void preload(Context context) {
        if (!initialized) {
            // loads the helper singleton
            IdentityHelper helper = IdentityHelper.Holder.INSTANCE;
            Context appContext = getAppContext(context);
            try {
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                if (packageInfo != null) {
                    int versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Set even when the package is missing, so later calls skip the lookup.
            initialized = true;
        }
    }
    /**
     * Prefers the application context and falls back to base itself when base is null or has no
     * application context.
     */
    public static Context getAppContext(Context base) {
        if (base != null && base.getApplicationContext() != null) {
            return base.getApplicationContext();
        }
        return base;
    }
}
