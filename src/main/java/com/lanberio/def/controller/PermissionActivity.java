/*
 * A window-less helper screen that asks the system for a list of permissions passed in its launch
 * intent and closes once the user answers. On creation it lays the window out under a transparent
 * status bar. It then finishes at once if the list is empty or if any ungranted permission needs a
 * rationale. Otherwise it requests the whole list under the request code from the intent. The
 * result callback scans the answers for that code and then finishes in every case.
 */
package com.lanberio.def.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

    /**
     * Read from the intent extra, 0 when absent, and compared in onRequestPermissionsResult to
     * pick out this activity's answer.
     */
    private int requestCode;
    public static final String PERMISSION_LIST_REQUEST_CODE = "request_permission_code";
    public static final String PERMISSION_LIST_KEY = "request_permission_list";
    /**
     * needExplainPermissions collects ungranted permissions for which a rationale should be shown;
     * permissions is the list taken from the launch intent.
     */
    private ArrayList<String> needExplainPermissions, permissions;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invasionStatusBar(this);
        Intent intent = getIntent();
        needExplainPermissions = new ArrayList<String>();
        permissions = intent.getStringArrayListExtra(PERMISSION_LIST_KEY);
        requestCode = intent.getIntExtra(PERMISSION_LIST_REQUEST_CODE, 0);

        if (permissions.size() <= 0) {
            finish();
        } else {
            // mPermissions receives every entry, already granted ones included, so the request
            // covers the whole list.
            String[] mPermissions = new String[permissions.size()];
            int i = 0;
            for (String item : permissions) {
                mPermissions[i] = item;
                i++;

                // 需要权限的时候才做逻辑
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, item)) {
                    if (shouldRequest(item)) {
                        needExplainPermissions.add(item);
                    }
                }
            }

            // If even one permission needs a rationale, the activity closes without asking for any
            // of them.
            if (needExplainPermissions.size() > 0) {
                finish();
            } else {
                // 需要先获取权限的时候才做请求
                ActivityCompat.requestPermissions(this, mPermissions, requestCode);
            }
        }
    }

    private boolean shouldRequest(String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission answers exist only from API level M onward.
        if (requestCode == this.requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Filled in parallel with the name and numeric result of each permission not granted,
            // e.g. a denied one adds its name and "-1".
            ArrayList<String> packages = new ArrayList<String>(), infos = new ArrayList<String>();
            for (int i = 0; i < grantResults.length; i++) {
                // 记录没有落地的授权申请
                if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    packages.add(permissions[i]);
                    infos.add(grantResults[i] + "");
                }
            }


        }

        // Runs whatever the request code or the answers.
        finish();
    }


    /**
     * Lets content extend under the status bar and paints the bar transparent; returns early below
     * Lollipop, where these window calls are missing.
     */
    private static void invasionStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        //two constants below may not defined in SDK lower than 21.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 申请授权
     */
    public static void reqeustPermission(Context pContext, ArrayList<String> pList) {
        // Returns silently on null input; the intent carries no request code, so the activity uses
        // 0.
        if (pContext == null || pList == null)
            return;

        Intent intent = new Intent();
        intent.putExtra(PERMISSION_LIST_KEY, pList);
        intent.setClass(pContext, PermissionActivity.class);
        pContext.startActivity(intent);
    }
}
