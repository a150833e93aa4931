/*
 * Reads the ActivityManager's list of running processes to find the current process's name and
 * whether the app's main process is in the foreground. It also scans the PackageManager's
 * installed packages for a fixed package name. isAppInForeground and isWechatInstalled use App's
 * application context, and the other methods take a Context.
 */
package uniform.custom.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;

import java.util.List;

public class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        // Matches on this process's pid, and returns an empty string when the list is null or
        // holds no match.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    return processName;
                }
            }
        }
        return processName;
    }

    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) App.getInstance().app.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = App.getInstance().app.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            // Only the process whose name equals the package name counts, so processes named with
            // a ':' suffix never match. The importance must be exactly IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns true when the main process is listed with any importance other than foreground. It
     * returns false when that process is in the foreground or not listed at all. Every process
     * seen before the match is logged.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo task : tasks) {
            LogUtils.d("SystemUtil", "isBackground:" + task.processName + ":state:" + task.importance);
            if (task.processName.equals(context.getPackageName())) {
                if (task.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }



    public static boolean isWechatInstalled() {
        List<PackageInfo> packages = App.getInstance().app.getPackageManager()
                .getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                // Compares each installed package's name, ignoring case, against a fixed package
                // name and stops at the first match.
                String namme = packages.get(i).packageName;
                if (namme.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


}
