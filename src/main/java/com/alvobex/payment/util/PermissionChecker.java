/*
 * Process-wide checker, created lazily by the holder class on the first getInstance call. A
 * permission counts as missing only when checking it against the application context held by App
 * gives PERMISSION_DENIED.
 */
package com.alvobex.payment.util;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

public class PermissionChecker {

    static {
        String manufacturer = Build.MANUFACTURER;
    }

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        return InstanceHolder.instance;
    }

    //判断单个权限是否缺失
    public boolean isPermissionMissing(String permission) {
        int check = ContextCompat.checkSelfPermission(App.getInstance().app, permission);
        return check == PackageManager.PERMISSION_DENIED;
    }

    private static class InstanceHolder {
        private static PermissionChecker instance = new PermissionChecker();
    }

}
