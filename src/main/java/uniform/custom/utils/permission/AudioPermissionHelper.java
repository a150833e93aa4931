/*
 * Checks the record-audio permission and passes the outcome to a PermissionHandler.
 * requestPermissions calls checkRecordAudioPermission. That call either reports success to the
 * handler at once or, through the base class, records the denied permission and shows an
 * explanation dialog. The dialog's confirm button asks the system with code 1024, and the host
 * must forward the result to requestPermissionBack.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;

public class AudioPermissionHelper extends BasePermissionHelper {

    public AudioPermissionHelper(Activity activity) {
        super(activity);
    }

    /**
     * check permission, if yes,manipulate yourself manually
     * @return true means has permission and do your work continue， false means no permission.
     */
    public boolean checkRecordAudioPermission(){
        // hasPermissions must run first, because it fills deniedPermissions. showPermissionDialog
        // needs that list non-empty, and the dialog's confirm button requests what it holds.
        if(!hasPermissions(Manifest.permission.RECORD_AUDIO)){
            showPermissionDialog(activity.getString(R.string.str_record_audio_permission_tip),
                    activity.getString(R.string.str_record_audio_permission));
            return false;
        }
        return true;
    }

    @Override
    public void requestPermissionBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1024 is the request code used when asking for the denied permissions
        switch (requestCode){
            case 1024:
                // Each granted entry calls agreeHandlerNext, and each denied entry shows the
                // settings dialog. When no rationale is offered any more, the loop also returns at
                // once. An empty result array calls nothing.
                int length = grantResults.length;
                for(int i=0; i<length; i++){
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                        if(permissions.length > i && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])){
                            showSettingDialog();
                            return;
                        }
                        showSettingDialog();
                    }else if(handler != null){
                        handler.agreeHandlerNext();
                    }
                }
                break;
        }
    }




    @Override
    public void requestPermissions() {
        if(checkRecordAudioPermission()){
            if(handler != null){
                handler.agreeHandlerNext();
            }
        }
    }


}
