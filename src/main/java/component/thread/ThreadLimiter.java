/*
 * Keeps per-thread-type counts of taken slots in a map the caller owns; every method locks on the
 * class, so a check and its update never interleave, even across different maps.
 */
package component.thread;

import component.thread.constants.ThreadType;

import java.util.Map;

public class ThreadLimiter {

    /**
     * 尝试获取线程额度
     */
    public synchronized static boolean tryAcquire(Map<ThreadType, Integer> threadCounts, ThreadType threadType, int limit) {
        Integer counts = threadCounts.get(threadType);
        if (counts == null) {
            counts = 0;
        }
        // With a limit of 3, a count of 3 is refused, while a count of 2 becomes 3 and succeeds.
        if (counts >= limit) {
            return false;
        }
        threadCounts.put(threadType, counts + 1);
        return true;
    }

    /**
     * 释放额度
     */
    public synchronized static void release(Map<ThreadType, Integer> threadCounts, ThreadType threadType) {
        Integer counts = threadCounts.get(threadType);
        // The count never goes below zero: a missing or zero count stays 0.
        if (counts == null || counts == 0) {
            counts = 1;
        }
        threadCounts.put(threadType, counts - 1);
    }

    /**
     * 获取额度
     */
    public synchronized static void acquire(Map<ThreadType, Integer> threadCounts, ThreadType threadType) {
        Integer cnt = threadCounts.get(threadType);
        if (cnt == null) {
            cnt = 0;
        }
        // Raises the count with no limit check, so it can pass what tryAcquire allows.
        threadCounts.put(threadType, cnt + 1);
    }

}
