/*
 * Throttles repeated clicks app-wide: one shared static timestamp holds the last accepted click,
 * and a call counts as fast when it comes within the given window of it.
 */
package cn.com.alvobex.old.util;

import java.util.HashMap;

public final class ClickFilter {
    private static long lastClickTime;

    static {
        new HashMap<>();
    }

    public static boolean isFastClick() {
        return isFastClick(800);
    }

    public static boolean isFastClick(int maxInterval) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        if (interval > 0 && interval < maxInterval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

}
