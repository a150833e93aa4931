/*
 * Handles the read and write external storage permissions and reports the outcome to the handler.
 * When either permission is missing, checkStoragePermission skips the explanation dialog and shows
 * a settings dialog. That dialog either opens the app's settings page or ends the process.
 * requestPermissionBack sends one agree or refuse unless a permanent write denial diverts to that
 * dialog. requestPermissions consults isStorageReady rather than checkStoragePermission.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.CustomDialog;

public class StoragePermissionHelper extends BasePermissionHelper {
    /**
     * Reset to true at the start of each 1024 result and cleared by any denial that does not open
     * the settings dialog.
     */
    private boolean allGranted = true;

    public StoragePermissionHelper(Activity activity) {
        super(activity);
    }

    @Override
    protected CustomBaseDialog createSettingDialog(){
        CustomBaseDialog settingDialog = CustomDialog.createBase(activity);
        settingDialog.setContent(activity.getString(R.string.custom_dialog_require_sd_permission));
        settingDialog.setCancelText(activity.getString(R.string.custom_dialog_no_setting_exit));
        settingDialog.setSureText(activity.getString(R.string.custom_dialog_go_to_setting));
        settingDialog.setBackCancelable(false);
        settingDialog.setOutsideCancelable(false);
        settingDialog.setClickListener(new CustomBaseDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                openAppSettings(activity);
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
    public boolean checkStoragePermission(){
        // Either permission missing is enough. deniedPermissions is refreshed, but the settings
        // dialog does not read it.
        if(!hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            showSettingDialog();
            return false;
        }
        return true;
    }

    @Override
    public void requestPermissionBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1024 is the request code used when asking for the denied permissions
        switch (requestCode){
            case 1024:
                allGranted = true;
                int length = grantResults.length;
                for(int i=0; i<length; i++){
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                        // A write denial the user asked not to be asked about again opens the
                        // settings dialog and returns with no handler call; other denials only
                        // clear allGranted. For example, both denied with rationale allowed gives
                        // refuseHandlerNext once, while an empty array gives agreeHandlerNext.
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

    public boolean isStorageReady(){
        // Returns true unconditionally, so requestPermissions calls agreeHandlerNext whenever a
        // handler is set, without checking any permission.
        return true;
    }

    @Override
    public void requestPermissions() {
        if(isStorageReady()){
            if(handler != null){
                handler.agreeHandlerNext();
            }
        }
    }

}
