package com.isseiaoki.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

/**
 * Stand-in for SimpleCropView's load request (the library is not served).
 */
public class LoadRequest {

    private final CropImageView view;
    private final Uri source;
    private RectF initialFrameRect;

    LoadRequest(CropImageView view, Uri source) {
        this.view = view;
        this.source = source;
    }

    public LoadRequest initialFrameRect(RectF rect) {
        this.initialFrameRect = rect;
        return this;
    }

    /** The stand-in always reads the whole picture. */
    public LoadRequest useThumbnail(boolean useThumbnail) {
        return this;
    }

    public void execute(LoadCallback callback) {
        view.loadNow(source, initialFrameRect, callback);
    }
}
