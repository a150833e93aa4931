/*
 * Click handler that asks the held Activity for the listed permissions with request code 111, then
 * runs the dialog Action, even when no Activity is set.
 */
package uniform.custom.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import uniform.custom.widget.Action;

class PermissionClickListener implements View.OnClickListener {
    Activity activity;
    String[] permissions;

    Action dialog;

    @Override
    public void onClick(View v) {
        if (null != activity) {
            ActivityCompat.requestPermissions(activity, permissions, 111);
        }
        dialog.perform();
    }

}
