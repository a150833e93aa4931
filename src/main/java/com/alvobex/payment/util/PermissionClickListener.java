/*
 * On a click, requests the stored permissions from the activity with request code 111 when an
 * activity is set. It then always runs the dialog's action, so dialog must be set beforehand.
 */
package com.alvobex.payment.util;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.alvobex.payment.widget.Action;

class PermissionClickListener implements View.OnClickListener {
    Activity activity;
    Action dialog;
    String[] permissions;

    @Override
    public void onClick(View view) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, 111);
        }
        dialog.performAction();
    }
}
