/*
 * Requests the contacts-reading permission on top of BasePermissionHelper and reports the outcome
 * through the inherited handler. requestPermissions runs checkContactPermission first. When
 * hasDeniedPermission reports no denial, the handler is told to go on at once; otherwise the
 * permission dialog is shown. The grant results come back to requestPermissionBack, which either
 * opens the settings dialog built by createSettingDialog or calls agreeHandlerNext or
 * refuseHandlerNext.
 */
package cn.com.alvobex.old.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;
import uniform.custom.utils.PermissionChecker;
import uniform.custom.utils.permission.BasePermissionHelper;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.CustomDialog;

public class ContactPermissionRequester extends BasePermissionHelper {

    /**
     * Reset to true for each handled result and set false by any denied result.
     */
    private boolean granted = true;

    public ContactPermissionRequester(Activity act) {
        super(act);
    }

    @Override
    protected CustomBaseDialog createSettingDialog() {
        // The dialog cannot be closed with back or an outside tap, so the user must pick a button.
        // The positive button calls openAppSettings and sets the inherited requestable flag. The
        // negative button only dismisses.
        final CustomBaseDialog dialog = CustomDialog.createBase(activity);
        dialog.setContent("此刻需要你的通讯录权限,以保证正常的数据加载");
        dialog.setCancelText("取消设置");

        dialog.setSureText(activity.getString(R.string.custom_dialog_go_to_setting));
        dialog.setBackCancelable(false);
        dialog.setOutsideCancelable(false);
        dialog.setClickListener(new CustomBaseDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                openAppSettings(activity);
                requestable = true;
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public boolean checkContactPermission() {
        // This path returns false after showing the permission dialog, so the caller gets no
        // handler callback from it.
        if (PermissionChecker.getInstance().hasDeniedPermission(Manifest.permission.READ_CONTACTS)) {
            String content = activity.getString(cn.com.alvobex.old.R.string.custom_dialog_permission_person_str);
            String permission = activity.getString(cn.com.alvobex.old.R.string.custom_dialog_permission_person);
            hasPermissions(Manifest.permission.READ_CONTACTS);
            showPermissionDialog(content, new String[]{permission});
            return false;
        }
        return true;
    }

    @Override
    public void requestPermissionBack(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for request code 1024 are handled; other codes are ignored.
        if (requestCode == 1024) {
            granted = true;
            for (int i = 0; i < grantResults.length; i++) {
                // A contacts denial for which no rationale should be shown goes straight to the
                // settings dialog and returns without calling the handler. A denial of another
                // permission, or one where a rationale can still be shown, only marks the result
                // as refused.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //权限被拒绝(用户不再提示过滤)
                    if (permissions.length > i
                            && permissions[i].equals(Manifest.permission.READ_CONTACTS)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permissions[i])) {
                        showSettingDialog();
                        return;
                    }
                    granted = false;
                }

            }
            // Both handler calls are skipped when no handler is set.
            if (granted) {
                if (handler != null) {
                    handler.agreeHandlerNext();
                }
            } else {
                if (handler != null) {
                    handler.refuseHandlerNext();
                }
            }
        }
    }

    @Override
    public void requestPermissions() {
        // When the check passes, the handler continues at once with no system request. When it
        // fails, the handler is not called here.
        if (checkContactPermission()) {
            if (handler != null) handler.agreeHandlerNext();

        }
    }
}
