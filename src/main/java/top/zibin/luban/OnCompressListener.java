package top.zibin.luban;

import java.io.File;

/**
 * Hears one compression: started, done with the resulting file, or failed. Called on the main
 * thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
