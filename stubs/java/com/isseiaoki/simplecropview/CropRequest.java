package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.CropCallback;

/**
 * Stand-in for SimpleCropView's crop request (the library is not served).
 */
public class CropRequest {

    private final CropImageView view;
    private final Uri source;

    CropRequest(CropImageView view, Uri source) {
        this.view = view;
        this.source = source;
    }

    public void execute(CropCallback callback) {
        view.cropNow(source, callback);
    }
}
