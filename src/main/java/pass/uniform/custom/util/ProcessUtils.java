/*
 * Finds this process's name by matching its pid against the running app processes. It returns an
 * empty string when the list is null or no entry matches.
 */
package pass.uniform.custom.util;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {

	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (mActivityManager.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
					.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return "";
	}

}
