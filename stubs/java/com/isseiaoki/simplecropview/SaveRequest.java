/*
 * Unlike SimpleCropView, which saves on a background thread, execute writes on the calling thread
 * before calling back.
 */
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.OutputStream;

/**
 * Stand-in for SimpleCropView's save request (the library is not served): writes the picture to
 * the given Uri in the chosen format.
 */
public class SaveRequest {

    private final CropImageView view;
    private final Bitmap image;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

    SaveRequest(CropImageView view, Bitmap image) {
        this.view = view;
        this.image = image;
    }

    public SaveRequest compressFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public void execute(Uri saveUri, SaveCallback callback) {
        if (saveUri == null) {
            callback.onError(new IllegalStateException("no save uri"));
            return;
        }
        try (OutputStream out = view.getContext().getContentResolver().openOutputStream(saveUri)) {
            image.compress(format, 100, out);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(saveUri);
    }
}
