package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for SimpleCropView's crop callback (the library is not served): the cropped picture.
 */
public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
