/*
 * Click listener for a permission dialog. It requests the stored permissions with request code 111
 * when an activity is set, then dismisses the dialog returned by CustomDialog.createExtra.
 */
package pass.uniform.custom.util;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import uniform.custom.widget.CustomDialog;

class PermissionDialogClickListener implements View.OnClickListener {
    String[] permissions;
    Activity activity;

    @Override
    public void onClick(View v) {
        if (activity != null)
            ActivityCompat.requestPermissions(activity, permissions, 111);
        CustomDialog.createExtra(activity).dismiss();
    }
}
