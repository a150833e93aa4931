/*
 * Calls the callback method for each event at once, on the caller's thread, with no queueing.
 */
package component.net.deliver;

import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * Calls the callback at once, on the thread that has the event.
 */
public class NativeDeliver implements IDeliver {

    @Override
    public <T> void deliverStart(NetWorkCallback<T> callback) {
        // The callback is not null-checked here, so the caller must pass one.
        callback.onStart();
    }

    @Override
    public <T> void deliverSuccess(NetWorkCallback<T> callback, T result) {
        callback.onSuccess(result);
    }

    @Override
    public <T> void deliverFail(NetWorkCallback<T> callback, Exception e) {
        callback.onFail(e);
    }

    @Override
    public <T> void deliverComplete(NetWorkCallback<T> callback) {
        callback.onComplete();
    }

    @Override
    public <T> void deliverCancel(NetWorkCallback<T> callback) {
        callback.onCancel();
    }

    @Override
    public void deliverProgress(DownloadProgressCallback callback, long current, long total, int percent) {
        // The int percentage is widened to the long that onProgress takes.
        callback.onProgress(current, total, percent);
    }
}
