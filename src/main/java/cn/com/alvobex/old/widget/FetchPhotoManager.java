/*
 * Shows a two-item dialog and starts either the camera or the gallery picker for a result, leaving
 * the activity to handle request code 100 or 101 in onActivityResult. The camera path writes the
 * photo to the file at photoPath through a FileProvider content URI. The gallery path returns the
 * picked image's URI in the result Intent. ChooseListener is told only when the dialog is
 * cancelled, not after a choice.
 */
package cn.com.alvobex.old.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Asks where a picture comes from: a photo taken to photoPath (request 100) or one picked from the
 * gallery (request 101). The activity receives the picture in onActivityResult; backing out is told
 * to the ChooseListener.
 */
public class FetchPhotoManager {

    public interface ChooseListener {
        void cancel();
    }

    private final Activity activity;
    private final String photoPath;
    private ChooseListener chooseListener;

    public FetchPhotoManager(Activity activity, String photoPath) {
        this.activity = activity;
        this.photoPath = photoPath;
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void start() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The authority must match a provider declared as packageName +
                            // ".fileprovider", and photoPath must lie under one of its shared
                            // paths, else getUriForFile throws IllegalArgumentException.
                            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                                    new File(photoPath));
                            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
                            // Grants the camera app write access to the content URI so it can save
                            // the picture there.
                            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivityForResult(camera, 100);
                        } else {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel fires only on back or a tap outside the dialog; picking an item
                        // dismisses the dialog without calling this.
                        if (chooseListener != null) {
                            chooseListener.cancel();
                        }
                    }
                })
                .show();
    }
}
