package com.isseiaoki.simplecropview.callback;

/**
 * Stand-in for SimpleCropView's callback base (the library is not served): the error path.
 */
public interface Callback {
    void onError(Throwable e);
}
