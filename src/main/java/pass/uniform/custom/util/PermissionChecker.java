/*
 * Singleton, created through a holder class on the first getInstance call, that checks permissions
 * against the application context from App rather than against any activity.
 */
package pass.uniform.custom.util;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

public class PermissionChecker {

    public boolean isPermissionDenied(String permission) {
        int res = ContextCompat.checkSelfPermission(App.getInstance().app, permission);
        return res == PackageManager.PERMISSION_DENIED;
        // 这里仅在拒绝时才认为无权限，其他情况(授予、无需要授予、忽略) 都认为有权限
    }

    private static final String manufacturer = Build.MANUFACTURER;

    public static PermissionChecker getInstance() {
        return SingletonHolder.instance;
    }


    private PermissionChecker() {
    }

    private static class SingletonHolder {
        private static PermissionChecker instance = new PermissionChecker();
    }
}
