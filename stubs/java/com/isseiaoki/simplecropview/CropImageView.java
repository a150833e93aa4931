/*
 * Unlike SimpleCropView, which loads and crops on a background thread and lets the user drag the
 * frame, each request here runs at once on the calling thread before its callback returns, and the
 * frame never moves after loading.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

/**
 * Stand-in for SimpleCropView's CropImageView (the library is not served): shows the picture and
 * crops the largest centred frame of the custom ratio (or the initial frame it was given); no
 * touch editing of the frame.
 */
public class CropImageView extends ImageView {

    private Uri sourceUri;
    private Bitmap bitmap;
    private RectF frame;
    private int ratioX = 1;
    private int ratioY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX > 0 && ratioY > 0) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(this, sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(this, image);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /** The crop frame in the picture's pixels. */
    public RectF getActualCropRect() {
        if (bitmap == null) {
            return null;
        }
        if (frame != null) {
            return new RectF(frame);
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float scale = Math.min(w / ratioX, h / ratioY);
        float fw = ratioX * scale;
        float fh = ratioY * scale;
        return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    void loadNow(Uri source, RectF initialFrame, LoadCallback callback) {
        try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IllegalArgumentException("not a picture: " + source);
            }
            sourceUri = source;
            bitmap = decoded;
            frame = initialFrame;
            setImageBitmap(decoded);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess();
    }

    void cropNow(Uri source, CropCallback callback) {
        if (bitmap == null || !source.equals(sourceUri)) {
            callback.onError(new IllegalStateException("picture not loaded: " + source));
            return;
        }
        RectF r = getActualCropRect();
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(r.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(r.height())));
        callback.onSuccess(Bitmap.createBitmap(bitmap, left, top, width, height));
    }
}
