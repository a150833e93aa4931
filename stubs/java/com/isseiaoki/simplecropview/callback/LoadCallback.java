package com.isseiaoki.simplecropview.callback;

/**
 * Stand-in for SimpleCropView's load callback (the library is not served).
 */
public interface LoadCallback extends Callback {
    void onSuccess();
}
