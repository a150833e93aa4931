/*
 * Runs the update prompt as a routed screen whose only visible UI is a chain of dialogs driven by
 * the entity that ForceUpdateManager holds. initViews shows the update dialog, or closes at once
 * when there is no entity; its confirm button checks storage permission, asks for it through a
 * rationale dialog with request code 1024, then startDownload passes this activity to the manager
 * as the UpdateCallback. onProgress, onFailure and onSuccess then show a percentage, a retry
 * dialog and a delayed install dialog. At each step UpdateUtils.needForceUpdate decides whether
 * the user may cancel and leave, while every key press is swallowed.
 */
package zwwl.business.update.force.presentation.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.PermissionUtils;
import uniform.custom.utils.ShareToastUtils;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.CustomDialog;
import uniform.custom.widget.BuilderDialog;

import zwwl.business.update.R;
import zwwl.business.update.callback.UpdateCallback;
import zwwl.business.update.manager.ForceUpdateManager;
import zwwl.business.update.force.data.model.ForceUpdateEntity;
import zwwl.business.update.install.UpdateUtils;

/**
 * Reached through ARouter at /update/force; getLayout returns null, so everything on screen is
 * shown by dialogs.
 */
@Route(path = "/update/force")
public class ForceUpdateActivity extends BaseAppCompatActivity implements UpdateCallback {

    /**
     * Built lazily in startDownload and reused while non-null; onFailure, onActivityResult and
     * onDestroy set it to null so the next download builds a fresh one.
     */
    private BuilderDialog progressDialog;
    /**
     * Built on the first showUpdateDialog call with the entity's text at that moment; later calls
     * only re-show it until onFailure, onSuccess or onDestroy clears it.
     */
    private BuilderDialog updateDialog;
    /**
     * Found inside progressDialog only on the forced path; otherwise it stays null and onProgress
     * writes to no view.
     */
    private TextView progressTextView;
    private String progressText;

    /**
     * Filled by checkPermissions with each permission not yet granted, and read by
     * showPermissionDialog both to decide whether to open and what to request.
     */
    protected ArrayList<String> deniedPermissions = new ArrayList<>();

    /**
     * Works as a gate, not a visibility flag: showPermissionDialog sets it false when it opens the
     * dialog, and the dialog's button sets it true again, so repeated taps cannot stack dialogs.
     */
    public boolean permissionDialogShowing = true;

    /**
     * Reads the entity afresh on every call. Without network it shows a toast and returns to the
     * update prompt; otherwise it hides the prompt and starts the download only if the progress
     * dialog is not already showing, so a second tap cannot start a second download.
     */
    private void startDownload() {
        ForceUpdateEntity updateEntity = ForceUpdateManager.getInstance().getEntity();
        if (!NetworkUtils.isNetworkAvailable()) {
            ShareToastUtils.showToast("网络不可用，请检查网络");
            showUpdateDialog(updateEntity);
            return;
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (progressDialog == null) {
            progressDialog = CustomDialog.createExtra(this)
                    .layoutId(R.layout.progress_dialog)
                    .cancelable(false)
                    .canceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            // Forced: keep the screen open behind a non-cancelable progress dialog to receive the
            // callbacks. Optional: start the download and finish at once; onFailure and onSuccess
            // check isFinishing before showing their dialogs.
            if (UpdateUtils.needForceUpdate(updateEntity)) {
                progressDialog.show();
                progressTextView = (TextView) progressDialog.findView(R.id.progress_text_view);
                ForceUpdateManager.getInstance().download(this, this);
            } else {
                ForceUpdateManager.getInstance().download(this, this);
                finish();
            }
        }
    }

    /**
     * Opens the system app-details page for this package, with FLAG_ACTIVITY_NEW_TASK, so the user
     * can grant storage permission by hand.
     */
    private void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    /**
     * Returns quietly for a null entity. The dialog is built only once, so a later entity change
     * does not refresh its changelog, version or cancel text; buttons are wired in the show
     * listener, where their views are looked up from the shown dialog.
     */
    private void showUpdateDialog(final ForceUpdateEntity updateEntity) {
        if (updateEntity == null) {
            return;
        }
        final boolean isForce = UpdateUtils.needForceUpdate(updateEntity);
        if (updateDialog == null) {
            updateDialog = CustomDialog.createExtra(this)
                    .layoutId(R.layout.client_update_dialog)
                    .addStringText(R.id.changelog, updateEntity.updateMsg.replace("\\n", "\n"))
                    .cancelable(false)
                    .canceledOnTouchOutside(false);

            // Only an optional update gets a label on the cancel button; a forced one gets an
            // empty string.
            if (!isForce) {
                updateDialog.addStringText(R.id.cancel_button, "残忍拒绝");
            } else {
                updateDialog.addStringText(R.id.cancel_button, "");
            }

            String version = updateEntity.version;
            // A version of 1.2.3 shows as v1.2.3; a null or empty version leaves the label blank.
            if (version != null && version.length() > 0) {
                updateDialog.addStringText(R.id.update_version, "v" + version);
            } else {
                updateDialog.addStringText(R.id.update_version, "");
            }

            updateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    updateDialog.findView(R.id.ensure_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If WRITE_EXTERNAL_STORAGE is missing, checkPermissions has just put
                            // it in deniedPermissions for the rationale dialog to request; if
                            // granted, the download starts directly.
                            if (!checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String dialogTitle = getString(R.string.update_permission_tip);
                                String highLightText = getString(R.string.update_save_permission);
                                showPermissionDialog(dialogTitle, highLightText);
                            } else {
                                startDownload();
                            }
                        }
                    });
                    updateDialog.findView(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateDialog.cancel();
                            finish();
                        }
                    });
                }
            });
        }
        // Skips showing when already visible or when the activity is finishing or destroyed, and
        // catches any exception from show so it is only logged.
        if (!updateDialog.isShowing()) {
            if (!isFinishing() && !isDestroyed()) {
                try {
                    updateDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns true for a null or empty argument without touching deniedPermissions. Otherwise it
     * clears the list and adds every name not granted, so afterwards the list holds exactly the
     * denied part of this request; with storage already granted it returns true and the list is
     * empty.
     */
    protected boolean checkPermissions(String... permissions) {
        if (permissions != null && permissions.length > 0) {
            boolean hasPermission = true;
            int length = permissions.length;
            deniedPermissions.clear();
            for (int i = 0; i < length; i++) {
                String permissionName = permissions[i];
                if (ContextCompat.checkSelfPermission(this, permissionName)
                        != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissionName);
                    hasPermission = false;
                }
            }
            return hasPermission;
        }
        return true;
    }

    /**
     * Does nothing unless the last check left something denied and the gate is open. Empty content
     * or highlights fall back to default strings, the first match of each highlight is coloured,
     * and the dialog's button requests the denied permissions with code 1024, which
     * onRequestPermissionsResult matches.
     */
    protected void showPermissionDialog(String content, String... highlightTexts) {
        if (deniedPermissions.isEmpty()) {
            return;
        }
        if (!permissionDialogShowing) {
            return;
        }
        permissionDialogShowing = false;
        if (TextUtils.isEmpty(content)) {
            content = getString(uniform.custom.R.string.custom_dialog_permission_tip);
        }
        if (highlightTexts == null || (highlightTexts != null && highlightTexts.length == 0)) {
            highlightTexts = new String[]{getString(uniform.custom.R.string.custom_dialog_save_permission)};
        }
        SpannableString spannableString = new SpannableString(content);
        for (String key : highlightTexts) {
            if (!TextUtils.isEmpty(key)) {
                // A key missing from content gives -1 and is skipped. For content "allow storage
                // to save" and key "storage", start is 6 and end is 6 + 7 = 13.
                int start = content.indexOf(key);
                if (start >= 0) {
                    int end = start + key.length();
                    ForegroundColorSpan spen = new ForegroundColorSpan(Color.parseColor("#2cbb72"));
                    spannableString.setSpan(spen, start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // The coloured text and the click listener go on the same view, so tapping the message
        // itself sends the request.
        CustomDialog.createExtra(this)
                .layoutId(uniform.custom.R.layout.dialog_confirm_permission)
                .addCharSequenceText(uniform.custom.R.id.dialog_permission_tv_sure, spannableString)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .addClickListener(uniform.custom.R.id.dialog_permission_tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 申请缺失的权限
                        String[] arr = new String[deniedPermissions.size()];
                        // Requests the denied list as it stands at click time, then reopens the
                        // gate so a later tap can show the dialog again.
                        ActivityCompat.requestPermissions(ForceUpdateActivity.this,
                                deniedPermissions.toArray(arr), 1024);
                        permissionDialogShowing = true;
                    }
                }).show();
    }


    /**
     * Applies the transfer animations on every close, including the finish calls from
     * startDownload and from the dialog buttons.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.transfer_in, R.anim.transfer_out);
    }

    @Override
    protected Object getLayout() {
        return null;
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // Injects ARouter parameters before reading the entity; with no entity there is nothing to
        // prompt for, so the screen closes.
        ARouter.getInstance().inject(this);
        ForceUpdateEntity updateEntity = ForceUpdateManager.getInstance().getEntity();
        if (updateEntity != null) {
            showUpdateDialog(updateEntity);
        } else {
            finish();
        }
    }

    /**
     * On any activity result, drops the progress dialog so the next download rebuilds it, then
     * re-shows the update prompt with the current entity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        showUpdateDialog(ForceUpdateManager.getInstance().getEntity());
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Consumes every key delivered here, back included, so the screen closes only through dialog
     * buttons or finish().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Dismisses and drops both dialogs before the window goes away, so neither outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Removes the progress and update dialogs, then offers a retry dialog titled with the failure
     * message and a retry question. Retry calls startDownload again; the negative button gets a
     * cancel label only for optional updates, and it goes back to the update prompt when forced or
     * closes the screen otherwise.
     */
    @Override
    public void onFailure(int code, String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        // Decided once when the failure arrives and captured by the listener, so both buttons act
        // on that answer.
        final boolean isForce = UpdateUtils.needForceUpdate(ForceUpdateManager.getInstance().getEntity());
        CustomBaseDialog customBaseDialog = CustomDialog.createBase(this);
        customBaseDialog.setTitleText(msg + "，是否重新下载");
        customBaseDialog.setSureText("重试");
        if (!isForce) {
            customBaseDialog.setCancelText("取消");
        }
        customBaseDialog.setClickListener(new CustomBaseDialog.OnDialogClickListener() {
            @Override
            public void onNegativeClick() {
                if (isForce) {
                    showUpdateDialog(ForceUpdateManager.getInstance().getEntity());
                } else {
                    finish();
                }
            }

            @Override
            public void onPositiveClick() {
                startDownload();
            }
        });
        customBaseDialog.setBackCancelable(false);
        customBaseDialog.setOutsideCancelable(false);
        // On the optional path startDownload has already called finish(), and this check then
        // keeps the dialog from showing.
        if (!isFinishing() && !isDestroyed()) {
            customBaseDialog.show();
        }
    }

    /**
     * Formats a whole-number percentage with long integer division: 3,000,000 of 12,000,000 bytes
     * gives 300,000,000 / 12,000,000 = 25%. If either value is not positive it divides by a fixed
     * constant instead of totalBytes, and the text reaches the screen only if progressTextView was
     * found.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onProgress(long soFarBytes, long totalBytes) {
        if (soFarBytes > 0 && totalBytes > 0) {
            progressText = soFarBytes * 100 / totalBytes + "%";
        } else {
            progressText = soFarBytes * 100 / 16720299 + "%";
        }
        if (progressTextView != null) {
            progressTextView.setText(progressText + "");
        }
    }

    /**
     * Handles only request code 1024. If storage permission is now held the download starts; if
     * the first result is a denial and no rationale would be shown, it offers the settings page or
     * a return to the update prompt, and any other denial shows nothing further here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1024) {
            if (!PermissionUtils.hasStoragePermission(this)) {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A false result right after a denial usually means the system will not ask
                    // again, leaving the settings page as the way to grant it.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        CustomBaseDialog customBaseDialog = CustomDialog.createBase(this);
                        customBaseDialog.setContent(getString(R.string.require_sd_permission));
                        customBaseDialog.setCancelText(getString(R.string.no_setting));
                        customBaseDialog.setSureText(getString(R.string.go_to_setting));
                        customBaseDialog.setBackCancelable(false);
                        customBaseDialog.setOutsideCancelable(false);
                        customBaseDialog.setClickListener(new CustomBaseDialog.OnDialogClickListener() {
                            @Override
                            public void onNegativeClick() {
                                showUpdateDialog(ForceUpdateManager.getInstance().getEntity());
                            }

                            @Override
                            public void onPositiveClick() {
                                openAppSettings();
                            }
                        });
                        customBaseDialog.show();
                    }
                }
            } else {
                startDownload();
            }
        }

    }

    /**
     * Ends the flow with two delayed main-thread tasks: the progress dialog closes after 300 ms,
     * and after 600 ms an install dialog opens whose button passes the downloaded file to
     * UpdateUtils.installApk. The longer delay makes the install dialog follow the progress
     * dialog's dismissal.
     */
    @Override
    public void onSuccess(String path, final File file) {
        if (progressDialog != null && !isFinishing()) {
            if (progressDialog.isShowing()) {
                // Captures the dialog shown now, so the delayed task dismisses this instance even
                // if progressDialog is replaced before it runs.
                final BuilderDialog shownProgressDialog = progressDialog;
                TaskBuilder dismissTask = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                    @Override
                    public void run() {
                        shownProgressDialog.dismiss();
                    }
                });
                dismissTask.useMainThread();
                dismissTask.delay(300L);
            }
        }
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        TaskBuilder installTask = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                // Forced is decided when the task runs; a forced install dialog gets no cancel
                // text or listener and, with dismissOnClick false, stays open after install is
                // tapped.
                final boolean needForceUpdate = UpdateUtils.needForceUpdate(ForceUpdateManager.getInstance().getEntity());
                if (!isFinishing() && !isDestroyed()) {
                    final BuilderDialog dialog = CustomDialog.createExtra(ForceUpdateActivity.this)
                            .layoutId(R.layout.force_update_download_finish_dialog)
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .dismissOnClick(false);
                    dialog.addClickListener(R.id.tv_force_update_install, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateUtils.installApk(ForceUpdateActivity.this, file);
                        }
                    });
                    if (!needForceUpdate) {
                        dialog.addStringText(R.id.tv_force_update_install_cancel, "取消");
                        dialog.addClickListener(R.id.tv_force_update_install_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (!needForceUpdate) {
                                    finish();
                                }
                            }
                        });
                    }
                    dialog.show();
                }
            }
        });
        installTask.useMainThread();
        installTask.delay(600L);
    }

}
