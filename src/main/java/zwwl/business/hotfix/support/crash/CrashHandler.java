package zwwl.business.hotfix.support.crash;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * The app's uncaught exception handler while Tinker is installed: logs the crash, then hands it
 * to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "Tinker.CrashHandler";

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TinkerLog.e(TAG, "uncaught exception in %s: %s", thread.getName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
