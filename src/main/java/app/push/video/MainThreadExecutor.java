/*
 * Runs Runnables on the Android main thread. post() passes each one through an Executor that hands
 * it to a Handler bound to the main Looper, so the Runnable runs later in that thread's queue
 * rather than inline.
 */
package app.push.video;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor {

    private static MainThreadExecutor instance;

    private final Handler handler= new Handler(Looper.getMainLooper());

    private final Executor executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
