/*
 * Opens app links: the host of a scheme string's URI is taken as a package name and checked
 * against the installed packages. The link is then started from the top Activity held by
 * ActivityStack. If starting it throws, the code falls back to that package's launcher Activity,
 * found through a query for launcher-category intents. getHost, isPackageInstalled and the
 * launcher helpers can also be used on their own.
 */
package uniform.custom.utils;

import component.toolkit.utils.AppUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;

import java.util.List;

import uniform.custom.cache.ActivityStack;

/**
 * <p>appScheme 跳转类</p>
 */

public final class SchemeUtils {

    public static String getHost(String action) {
        if (action == null || action.length() == 0) {
            return null;
        }

        Uri uri = Uri.parse(action);
        if (uri == null) return null;
        String host = uri.getHost();

        return host;
    }

    @Nullable
    private static Intent getLaunchIntent(@NonNull Context context, @NonNull String packageName) {
        // No NEW_TASK flag is added, so the Context given to launchByPackage needs to be an
        // Activity for startActivity to accept the intent.
        return buildLaunchIntent(context, packageName, false);
    }

    @Nullable
    private static Intent buildLaunchIntent(@NonNull Context context,
                                            @NonNull String packageName,
                                            boolean isNewTask) {
        // findLauncherActivity returns an empty string when nothing matches, and that case becomes
        // null here.
        String launcherActivity = findLauncherActivity(context, packageName);
        if (!launcherActivity.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(packageName, launcherActivity));
            return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
        }
        return null;
    }

    private static String findLauncherActivity(@NonNull Context context,
                                               @NonNull String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        // Lists the activities in that package that answer MAIN with the LAUNCHER category.
        List<ResolveInfo> info = context.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
        int size = info.size();
        if (size == 0) return "";
        for (int i = 0; i < size; i++) {
            ResolveInfo ri = info.get(i);
            // Prefers an activity whose process name equals the package name, meaning the
            // package's default process, and falls back to the first result when none does.
            if (ri.activityInfo.processName.equals(packageName)) {
                return ri.activityInfo.name;
            }
        }
        return info.get(0).activityInfo.name;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        // Scans every installed package in turn; packageName must be non-null, since equals is
        // called on it.
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String name = packages.get(i).packageName;
                if (packageName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSchemeInstalled(String scheme) {
        String host = getHost(scheme);
        LogUtils.d("SchemeUtils---isInstalled---host---" + host);

        // The host is used as a package name, so a link counts as installed only when its host
        // exactly matches an installed package.
        return host != null && isPackageInstalled(App.getInstance().app, host);
    }

    public static boolean isAppInstalled(String appPackage) {
        return isPackageInstalled(App.getInstance().app, appPackage);
    }

    public static void launchByPackage(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0)
            return;
        if (context == null) return;
        Intent intent = getLaunchIntent(context, packageName);
        if (intent == null) {
            Log.e("AppUtils", "Didn't exist launcher activity.");
            return;
        }
        context.startActivity(intent);
    }

    public static void openScheme(String scheme) {
        if (scheme == null || scheme.length() == 0) return;
        boolean installed = isSchemeInstalled(scheme);
        LogUtils.d("SchemeUtils---openScheme---是否安装---" + installed);

        Activity topActivity = ActivityStack.getInstance().getTopActivity();

        // Nothing happens when the target is not installed or no Activity is on the stack.
        if (installed && (topActivity != null)) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(scheme));
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                topActivity.startActivity(intent);
            } catch (Exception exception) {
                // Any exception, for example when no Activity handles the link, leads to launching
                // the host package's launcher Activity.
                LogUtils.d("SchemeUtils---openScheme---如果异常则直接跳转首页---");
                String host = getHost(scheme);
                if (host != null && host.length() > 0) {
                    launchByPackage(topActivity, host);
                }
            }

        }
    }
}
