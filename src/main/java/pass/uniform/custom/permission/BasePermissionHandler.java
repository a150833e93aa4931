/*
 * Checks runtime permissions, explains them in a bottom dialog and falls back to the app settings
 * screen. checkPermissions must run first, because it refills deniedPermissions.
 * showPermissionDialog needs that list to be non-empty, and the dialog's confirm button passes its
 * entries to ActivityCompat.requestPermissions with request code 1024. A subclass reads the answer
 * in requestPermissionBack and may call showSettingDialog, whose buttons either open the app
 * details screen or report refusal through nextListener. canShowDialog is cleared while the
 * explanation dialog is pending and set again by the buttons of either dialog.
 */
package pass.uniform.custom.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import pass.uniform.custom.R;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.BuilderDialog;
import uniform.custom.widget.CustomDialog;

public abstract class BasePermissionHandler implements PermissionRequester {
    protected Activity activity;
    /**
     * While false, showPermissionDialog returns early; only the dialog button handlers set it back
     * to true.
     */
    public boolean canShowDialog = true;
    /**
     * Both dialogs are built on first use and reused; dismissDialogs drops them so the next show
     * builds new ones.
     */
    private CustomBaseDialog settingDialog;
    private BuilderDialog<BuilderDialog> permissionDialog;
    protected PermissionNextListener nextListener;
    /**
     * Refilled by each checkPermissions call with the permissions not yet granted; the confirm
     * button requests exactly these.
     */
    protected ArrayList<String> deniedPermissions = new ArrayList<>();

    public BasePermissionHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 构建权限说明弹窗，并高亮其中的权限名称
     */
    private BuilderDialog<BuilderDialog> buildPermissionDialog(String title, String[] permission) {
        // Returns null without an activity, though showPermissionDialog has already checked the
        // activity before calling.
        if (activity == null) {
            return null;
        }
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.custom_dialog_permission_tip);
        }
        // A null or empty array falls back to one default permission name from resources, which is
        // highlighted only if the title contains it.
        if (permission == null || (permission != null && permission.length == 0)) {
            permission = new String[1];
            permission[0] = activity.getString(R.string.custom_dialog_save_permission);
        }
        SpannableString contentStr = new SpannableString(title);
        int length;
        for (String p : permission) {
            if (TextUtils.isEmpty(p)) {
                continue;
            }
            // Only the first occurrence of each name is coloured; for the title "Allow phone
            // access to call" and the name "phone access", indexOf gives 6 and the span covers 6
            // to 18.
            int indexOf = title.indexOf(p);
            if (indexOf >= 0) {
                length = p.length();
                android.text.style.ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6e07"));
                contentStr.setSpan(colorSpan, indexOf, length + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        BuilderDialog<BuilderDialog> builder = CustomDialog.createExtra(activity);
        builder.layoutId(R.layout.dialog_confirm_permission);
        builder.addCharSequenceText(R.id.dialog_permission_tv_content, contentStr);
        // Back and outside touches do not cancel it; in this code only the confirm button resets
        // canShowDialog.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.addClickListener(R.id.dialog_permission_tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShowDialog = true;
                final String[] denyPermissions = new String[deniedPermissions.size()];
                // Sizes a new array to the current list and requests every denied permission at
                // once; 1024 is the request code PhonePermissionHandler matches in
                // requestPermissionBack.
                ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(denyPermissions), 1024);
            }
        });
        return builder;
    }

    public boolean checkPermissions(String... permissions) {
        boolean granted = true;
        // A null or empty argument leaves deniedPermissions untouched and reports true.
        if (permissions != null && permissions.length > 0) {
            int length = permissions.length;
            // Cleared so that permissions denied in an earlier call do not leak into this request.
            deniedPermissions.clear();
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                int checkSelfPermission = ContextCompat.checkSelfPermission(activity, permission);
                // Any result other than granted counts as denied. One denial makes the call return
                // false, but the loop goes on to collect every denied entry.
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                    granted = false;
                }
            }
        }
        return granted;
    }

    protected CustomBaseDialog createSettingDialog() {
        CustomBaseDialog customBaseDialog = CustomDialog.createBase(activity);
        customBaseDialog.setContent(activity.getString(R.string.custom_dialog_require_sd_permission));
        customBaseDialog.setCancelText(activity.getString(R.string.custom_dialog_no_setting));
        customBaseDialog.setSureText(activity.getString(R.string.custom_dialog_go_to_setting));
        // Neither back nor outside touch closes it, so the two buttons are the way out.
        customBaseDialog.setBackCancelable(false);
        customBaseDialog.setOutsideCancelable(false);
        customBaseDialog.setClickListener(new CustomBaseDialog.OnDialogClickListener() {
            @Override
            public void onNegativeClick() {
                canShowDialog = true;
                if (nextListener != null) {
                    nextListener.refuseHandlerNext();
                }
            }

            @Override
            public void onPositiveClick() {
                openAppSettings(activity);
                canShowDialog = true;
            }
        });
        return customBaseDialog;
    }

    public void openAppSettings(final Context context) {
        if (context != null) {
            Intent intent = new Intent();
            // NEW_TASK lets a non-Activity Context start the settings screen; the package URI
            // built below selects this app's details page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    public void dismissDialogs() {
        // Exceptions during dismissal are printed and swallowed, and the references then stay set;
        // after a normal pass both are null.
        if (settingDialog != null || permissionDialog != null) {
            try {
                if (settingDialog != null && settingDialog.isShowing()) {
                    settingDialog.dismiss();
                }
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                settingDialog = null;
                permissionDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setNextHandler(PermissionNextListener handler) {
        nextListener = handler;
    }

    public void showPermissionDialog(String Content, String... permissions) {
        // Nothing to explain when checkPermissions found no denials or the activity is missing or
        // finishing.
        if ((activity == null || activity.isFinishing()) || deniedPermissions.isEmpty()) {
            return;
        }
        if (!canShowDialog) {
            return;
        }
        // Set before building, so a second call cannot show another dialog until a button resets
        // the flag.
        canShowDialog = false;
        // The dialog keeps the title and permissions of the call that built it until
        // dismissDialogs clears it.
        if (permissionDialog == null) {
            permissionDialog = buildPermissionDialog(Content, permissions);
        }
        buildPermissionDialog(Content, permissions);
        if (activity != null && !activity.isFinishing() && (!permissionDialog.isShowing())) {
            permissionDialog.setLocation(Gravity.BOTTOM);
            permissionDialog.show();
        }
    }

    public void showSettingDialog() {
        // Built once and reused; the isShowing check keeps repeated calls from showing it twice.
        if (settingDialog == null) {
            settingDialog = createSettingDialog();
        }
        if (activity != null && !activity.isFinishing() && (!settingDialog.isShowing())) {
            settingDialog.setLocation(Gravity.BOTTOM);
            settingDialog.show();
        }
    }
}
