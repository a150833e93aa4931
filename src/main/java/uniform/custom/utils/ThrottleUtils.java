package uniform.custom.utils;

/**
 * Drops clicks that come too soon after the previous accepted one.
 */
public class ThrottleUtils {

    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than intervalMs ago (this click is dropped).
     */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
