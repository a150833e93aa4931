/*
 * Shared machinery for runtime permission helpers: it checks grants, keeps the list of denied
 * permissions and shows two dialogs. One dialog explains the need with the requested names
 * highlighted; the other sends the user to the app's system settings page. A subclass check calls
 * hasPermissions, then showPermissionDialog, whose confirm button requests deniedPermissions with
 * code 1024; the subclass's requestPermissionBack then reacts, often with showSettingDialog. Both
 * dialogs are built lazily and cached until dismissDialogs, and each outcome goes to the optional
 * handler.
 */
package uniform.custom.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import uniform.custom.R;
import uniform.custom.widget.BuilderDialog;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.CustomDialog;

/**
 * 动态权限的基类，使用时需要客户app重写检查权限的方法并操作
 */
public abstract class BasePermissionHelper implements PermissionCallback {
    /**
     * Gate for showPermissionDialog. It is cleared when the explanation dialog is shown and set
     * again by its confirm button and by either settings-dialog button.
     */
    public boolean requestable = true;
    /**
     * Rebuilt by each hasPermissions call given a non-empty array, and read by the confirm button
     * to build the request.
     */
    protected ArrayList<String> deniedPermissions = new ArrayList<String>();
    protected Activity activity;
    private BuilderDialog<BuilderDialog> permissionDialog;
    private CustomBaseDialog settingDialog;
    /**
     * Optional receiver of the outcome; every call site checks it for null.
     */
    protected PermissionHandler handler;

    public BasePermissionHelper(Activity activity){
        this.activity = activity;
    }

    /**
     * Create Permission dialog.
     * @param permissionTip
     *          Tips shown to the user
     * @param needAllowedPermissions
     *          Required rights to be highlighted
     * @return
     *          the dialog, or null when there is no activity
     */
    private BuilderDialog<BuilderDialog> createPermissionDialog(String permissionTip, String[] needAllowedPermissions){
        if(activity == null){
            return null;
        }
        // Empty inputs fall back to resource strings, so the dialog always has a tip and at least
        // one phrase to look for.
        if(TextUtils.isEmpty(permissionTip)){
            permissionTip = activity.getString(R.string.custom_dialog_permission_tip);
        }
        if(needAllowedPermissions == null || needAllowedPermissions.length==0){
            needAllowedPermissions = new String[]{activity.getString(R.string.custom_dialog_save_permission)};
        }
        SpannableString spannableString = new SpannableString(permissionTip);

        for (String msg : needAllowedPermissions){
            if(!TextUtils.isEmpty(msg)){
                // Only the first occurrence of each phrase is colored, and a phrase missing from
                // the tip is skipped. For example, tip "Allow storage access" with phrase
                // "storage" gives startIndex 6 and a span from 6 to 13.
                int startIndex = permissionTip.indexOf(msg);
                if (startIndex >= 0) {
                    int length = msg.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6e07"));
                    spannableString.setSpan(colorSpan, startIndex, startIndex + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        BuilderDialog<BuilderDialog> builderDialog = CustomDialog.createExtra(activity);
        builderDialog.layoutId(R.layout.dialog_confirm_permission);
        builderDialog.addCharSequenceText(R.id.dialog_permission_tv_content, spannableString);
        // Back presses and outside touches cannot close it, so the user must pick a button.
        builderDialog.cancelable(false);
        builderDialog.canceledOnTouchOutside(false);
        builderDialog.addClickListener(R.id.dialog_permission_tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached field, which showPermissionDialog assigns from this method's
                // return value before any click can occur.
                permissionDialog.dismiss();
                if(handler != null){
                    handler.refuseHandlerNext();
                }
            }
        });
        builderDialog.addClickListener(R.id.dialog_permission_tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestable = true;
                // Requests exactly the permissions the last hasPermissions call found missing; the
                // reply arrives in requestPermissionBack with code 1024.
                String[] permissions = new String[deniedPermissions.size()];
                ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(permissions), 1024);
            }
        });
        return builderDialog;
    }

    /**
     * Check device has been given the appropriate authority.
     * @param permissions
     *          Permissions array
     * @return
     *          true means not be refused， false means be refused.
     */
    public boolean hasPermissions(String... permissions){
        boolean hasPermission = true;
        // A null or empty array returns true and leaves deniedPermissions unchanged. For example,
        // with CAMERA granted and RECORD_AUDIO denied, the result is false and the list holds only
        // RECORD_AUDIO.
        if (permissions != null && permissions.length > 0) {
            int length = permissions.length;
            deniedPermissions.clear();
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                    hasPermission = false;
                }
            }
        }
        return hasPermission;
    }

    /**
     * Default settings dialog, which subclasses override. Both buttons reset requestable, and
     * cancel reports a refusal to the handler.
     */
    protected  CustomBaseDialog createSettingDialog(){
        CustomBaseDialog settingDialog = CustomDialog.createBase(activity);
        settingDialog.setContent(activity.getString(R.string.custom_dialog_require_sd_permission));
        settingDialog.setCancelText(activity.getString(R.string.custom_dialog_no_setting));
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
                requestable = true;
                if(handler != null){
                    handler.refuseHandlerNext();
                }
            }
        });
        return settingDialog;
    }

    public void openAppSettings(Context context) {
        if(context != null){
            Intent localIntent = new Intent();
            // Starting an activity from a context that is not an activity requires a new task.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Builds a package URI for this app so the settings screen opens on its details page.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            localIntent.setData(uri);
            context.startActivity(localIntent);
        }

    }

    /**
     * Both dialogs are dismissed and released when either of them exists. Exceptions
     * thrown while dismissing are printed, not rethrown.
     */
    public void dismissDialogs(){
        if(settingDialog != null || permissionDialog != null){
            try {
                if(settingDialog != null && settingDialog.isShowing()){
                    settingDialog.dismiss();
                }
                if(permissionDialog != null && permissionDialog.isShowing()){
                    permissionDialog.dismiss();
                }
                // Cleared so the next show call rebuilds each dialog. If a dismiss throws, the
                // fields keep their old dialogs.
                settingDialog = null;
                permissionDialog = null;
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void setHandler(PermissionHandler handler) {
        this.handler = handler;
    }

    public void showPermissionDialog(String permissionTip,String... needAllowedPermissions){
        if(activity != null && !activity.isFinishing()){
            // There is nothing to ask for unless a preceding hasPermissions call recorded a
            // denial.
            if(deniedPermissions.isEmpty()){
                return;
            }
            if(!requestable){
                return;
            }
            requestable = false;
            // Built on first use only, so the tip and highlights of the first call remain until
            // dismissDialogs.
            if(permissionDialog == null){
                permissionDialog = createPermissionDialog(permissionTip, needAllowedPermissions);
            }
            if(activity != null && !activity.isFinishing() && !permissionDialog.isShowing()){
                permissionDialog.setLocation(Gravity.BOTTOM);
                permissionDialog.show();
            }
        }
    }

    public void showSettingDialog(){
        // Built through the overridable createSettingDialog, so a subclass's version is the one
        // shown; requestable is not consulted here.
        if(settingDialog == null){
            settingDialog =  createSettingDialog();
        }
        if(activity != null && !activity.isFinishing() && !settingDialog.isShowing()){
            settingDialog.setLocation(Gravity.BOTTOM);
            settingDialog.show();
        }

    }
}
