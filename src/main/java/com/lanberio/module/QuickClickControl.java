/*
 * Static click throttles shared by the whole process: each check returns false and records the
 * time when more than its interval has passed since the last allowed call, otherwise it returns
 * true without touching the stored time.
 */
package com.lanberio.module;

/**
 * 设置每次点击最小间隔时间
 */
public class QuickClickControl {
    public static long DEFAULT_MAX_DIFF_TIME_BETWEEN_CLICKS = 2000L;
    public static long DEFAULT_RAISEHAND_DIFF_TIME_BETWEEN_CLICKS = 5000L;
    private static long lastTime = -1L;
    private static long lastTimeRaiseHand = -1L;
    //两次点击之间需要间隔的时间
    public static long MAX_DIFF_TIME_BETWEEN_CLICKS = DEFAULT_MAX_DIFF_TIME_BETWEEN_CLICKS;

    public static boolean isForbiddenTrigerSDK() {
        long now = System.currentTimeMillis();
        // The stored time starts at -1, so the first call always passes; with the 2000 ms default,
        // after a pass at t=0 a call at 1500 is forbidden and one at 2001 allowed.
        long timeOffset = now - lastTime;

        if (timeOffset > MAX_DIFF_TIME_BETWEEN_CLICKS) {
            lastTime = now;
            return false;
        }

        return true;
    }

    /**
     * 用于控制点击举手或者点击取消举手间隔时长
     *
     * @return
     */
    public static boolean isForbiddenRaiseHandTrigerSDK() {
        long now = System.currentTimeMillis();
        long timeOffset = now - lastTimeRaiseHand;

        // Uses the 5000 ms constant directly, so changing MAX_DIFF_TIME_BETWEEN_CLICKS has no
        // effect here.
        if (timeOffset > DEFAULT_RAISEHAND_DIFF_TIME_BETWEEN_CLICKS) {
            lastTimeRaiseHand = now;
            return false;
        }
        return true;
    }
}
