/*
 * Lets a request send its start, success, failure, completion, cancellation and progress events
 * without knowing which thread runs the callback.
 */
package component.net.deliver;

import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * Hands a request's events to its callback on some thread.
 */
public interface IDeliver {

    <T> void deliverStart(NetWorkCallback<T> callback);

    <T> void deliverSuccess(NetWorkCallback<T> callback, T result);

    <T> void deliverFail(NetWorkCallback<T> callback, Exception e);

    <T> void deliverComplete(NetWorkCallback<T> callback);

    <T> void deliverCancel(NetWorkCallback<T> callback);

    /**
     * The percentage arrives as an int and is widened to the long that
     * DownloadProgressCallback.onProgress takes.
     */
    void deliverProgress(DownloadProgressCallback callback, long current, long total, int percent);
}
