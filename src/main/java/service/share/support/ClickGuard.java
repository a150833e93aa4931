package service.share.support;

import android.os.SystemClock;

/**
 * Drops a second share tap that follows the first within half a second.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isBlocked() {
        return isFastClick();
    }
}
