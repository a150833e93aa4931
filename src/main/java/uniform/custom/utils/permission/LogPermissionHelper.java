/*
 * Checks the storage and phone-state permissions used for log files and reports the result to the
 * handler. checkLogPermissions asks PermissionChecker which permissions are denied. When both
 * groups are denied, it shows the explanation dialog for all three permissions. When only storage
 * is denied, it goes straight to a settings dialog whose cancel button ends the process.
 * requestPermissionBack then sends one agree or refuse to the handler, or opens that dialog after
 * a permanent write-storage denial.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;
import uniform.custom.utils.PermissionChecker;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.CustomDialog;

public class LogPermissionHelper extends BasePermissionHelper {
    /**
     * Reset to true at the start of each 1024 result and cleared by any denial that does not
     * divert to the settings dialog.
     */
    private boolean allGranted = true;

    public LogPermissionHelper(Activity activity) {
        super(activity);
    }

    /**
     * need user confirm dialog
     */
    @Override
    protected CustomBaseDialog createSettingDialog(){
        CustomBaseDialog settingDialog = CustomDialog.createBase(activity);
        settingDialog.setContent("需要您的存储权限以获得日志文件");
        settingDialog.setCancelText(activity.getString(R.string.custom_dialog_no_setting_exit));
        settingDialog.setSureText(activity.getString(R.string.custom_dialog_go_to_setting));
        settingDialog.setBackCancelable(false);
        settingDialog.setOutsideCancelable(false);
        settingDialog.setClickListener(new CustomBaseDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                openAppDetails();
                requestable = true;
            }

            @Override
            public void onNegativeClick() {
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
        return settingDialog;
    }

    /**
     * check permission, if yes,manipulate yourself manually
     * @return true means has permission and do your work continue， false means no permission.
     */
    public boolean checkLogPermissions(){
        boolean hasDeniedStorage = PermissionChecker.getInstance().hasDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasDeniedPhoneState = PermissionChecker.getInstance().hasDeniedPermission(Manifest.permission.READ_PHONE_STATE);
        // If both groups are denied, the explanation dialog is shown; if only storage is denied,
        // the settings dialog is shown. If only phone state is denied, or nothing is, the method
        // returns true.
        if(hasDeniedPhoneState && hasDeniedStorage){
            String permissionTip = activity.getString(R.string.custom_dialog_save_permission_tip);
            String storagePermission = activity.getString(R.string.custom_dialog_save_permission);
            String phonePermission = activity.getString(R.string.custom_dialog_device_permission);
            // Fills deniedPermissions with whichever of the three are missing, which
            // showPermissionDialog requires and its confirm button requests.
            hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            showPermissionDialog(permissionTip, storagePermission, phonePermission);
            return false;
        }
        if(hasDeniedStorage){
            // Refreshes deniedPermissions only; the settings dialog does not read it.
            hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            showSettingDialog();
            return false;
        }
        return true;
    }

    public void openAppDetails() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // These flags keep the settings screen out of the back stack and the recent-tasks list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }


    @Override
    public void requestPermissionBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1024 is the request code used when asking for the denied permissions
        switch (requestCode){
            case 1024:
                int length = grantResults.length;
                allGranted = true;
                for(int i=0; i<length; i++){
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                        // Only a write-storage denial with no rationale left, meaning the user
                        // chose not to be asked again, diverts to the settings dialog and skips
                        // the handler. Other denials just mark the result refused. For example,
                        // [GRANTED, DENIED] for read and write with rationale still allowed ends
                        // in refuseHandlerNext, while an empty array ends in agreeHandlerNext.
                        if(permissions.length > i && permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])){
                            showSettingDialog();
                            return;
                        }
                        allGranted = false;
                    }


                }
                if(allGranted){
                    if(handler != null){
                        handler.agreeHandlerNext();
                    }
                }else{
                    if(handler != null){
                        handler.refuseHandlerNext();
                    }
                }

                break;
        }
    }

    @Override
    public void requestPermissions() {
        if(checkLogPermissions()){
            if(handler != null){
                handler.agreeHandlerNext();
            }
        }
    }

}
