package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/**
 * Stand-in for SimpleCropView's save callback (the library is not served): where it was saved.
 */
public interface SaveCallback extends Callback {
    void onSuccess(Uri outputUri);
}
