/*
 * Moves each request event onto the thread of the given handler. Every method posts a runnable
 * that hands the event to an inner NativeDeliver, so the calling logic lives in one place and only
 * the thread changes.
 */
package component.net.deliver;

import android.os.Handler;

import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * Posts each event to the given (main-thread) handler.
 */
public class MainThreadDeliver implements IDeliver {

    private final Handler handler;
    /**
     * The direct deliverer runs inside each posted runnable, already on the handler's thread.
     */
    private final NativeDeliver direct = new NativeDeliver();

    public MainThreadDeliver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public <T> void deliverStart(final NetWorkCallback<T> callback) {
        // Events posted with no delay run in the order they were posted, so start still comes
        // before success and completion.
        handler.post(() -> direct.deliverStart(callback));
    }

    @Override
    public <T> void deliverSuccess(final NetWorkCallback<T> callback, final T result) {
        handler.post(() -> direct.deliverSuccess(callback, result));
    }

    @Override
    public <T> void deliverFail(final NetWorkCallback<T> callback, final Exception e) {
        handler.post(() -> direct.deliverFail(callback, e));
    }

    @Override
    public <T> void deliverComplete(final NetWorkCallback<T> callback) {
        handler.post(() -> direct.deliverComplete(callback));
    }

    @Override
    public <T> void deliverCancel(final NetWorkCallback<T> callback) {
        handler.post(() -> direct.deliverCancel(callback));
    }

    @Override
    public void deliverProgress(final DownloadProgressCallback callback, final long current, final long total, final int percent) {
        // The arguments are captured as they are now, so a later progress update does not change
        // one already queued.
        handler.post(() -> direct.deliverProgress(callback, current, total, percent));
    }
}
