/*
 * Answers whether runtime permissions are denied to the application. Each check goes against App's
 * application context through a single lazily created instance.
 */
package uniform.custom.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

public class PermissionChecker {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {

        private static PermissionChecker instance = new PermissionChecker();
    }

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 返回是否权限受拒
     *
     * @param permission {@link android.Manifest.permission}
     * @return 是否受拒
     */
    public boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(App.getInstance().app, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns true as soon as any one permission is denied, and false when none are or when no
     * arguments are given.
     */
    public boolean hasDeniedPermission(String... perms) {
        for (String perm : perms) {
            if (isPermissionDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    private static final String manufacturer = Build.MANUFACTURER;

}
