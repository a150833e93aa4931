/*
 * Handles the CALL_PHONE permission on top of BasePermissionHandler. requestPermissions tells
 * nextListener to proceed at once if the permission is held. Otherwise, checkCallPhonePermission
 * shows the explanation dialog, whose confirm button asks the system with request code 1024.
 * requestPermissionBack then turns each grant result into agreeHandlerNext or the settings dialog.
 */
package pass.uniform.custom.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import pass.uniform.custom.R;

public class PhonePermissionHandler extends BasePermissionHandler {

    public PhonePermissionHandler(Activity activity) {
        super(activity);
    }

    public boolean checkCallPhonePermission() {
        // Also records CALL_PHONE in deniedPermissions when it is missing, which
        // showPermissionDialog needs before it will show anything.
        boolean result = checkPermissions(Manifest.permission.CALL_PHONE);
        if (!result) {
            showPermissionDialog(activity.getString(R.string.str_permission_tip), activity.getString(R.string.str_phone_permission));
            return false;
        }
        return true;
    }

    @Override
    public void requestPermissionBack(int requestCode, @NonNull String[] permissions,
                                      @NonNull int[] grantResults) {
        //判断是否是申请权限时回调回来的请求码
        if (requestCode == 1024) {
            //根据回调的结果来拿到对应权限的授权结果 0允许 -1拒绝
            for (int i = 0, len = grantResults.length; i < len; i++) {
                // Each granted entry calls agreeHandlerNext once, so several granted permissions
                // give several callbacks.
                final int result = grantResults[i];
                //判断是否被拒绝
                if (result == PackageManager.PERMISSION_DENIED) {
                    //判断是否勾选禁止后不再询问
                    if (permissions.length > i) {
                        // If the rationale flag is false after a denial, the settings dialog is
                        // shown and the remaining results are skipped. If it is true, the dialog
                        // is shown too but the loop continues.
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                        //权限请求失败且禁止了再次请求授权
                        if (!showRequestPermission) {
                            showSettingDialog();
                            return;
                        } else {
                            //权限请求失败但未禁止再次请求授权
                            showSettingDialog();
                        }
                    } else {
                        showSettingDialog();
                    }
                } else {
                    //授权成功
                    if (nextListener != null) {
                        nextListener.agreeHandlerNext();
                    }
                }
            }
        }
    }

    @Override
    public void requestPermissions() {
        if (checkCallPhonePermission()) {
            if (nextListener != null) {
                nextListener.agreeHandlerNext();
            }
        }
    }
}
