/*
 * Default quota policy sized from the processor count: IO gets twice the cores (at least 2), CPU
 * one per core, and new-thread work one fewer than the cores (at least 1).
 */
package component.thread.policy;

import component.thread.ThreadLimiter;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;
import component.thread.contract.ThreadSelector;

import java.util.Map;

public class DefaultThreadSelector implements ThreadSelector {

    private int ioThreads;
    private int cpuThreads;
    private int newThreadLimit;

    public DefaultThreadSelector() {
        // With 4 processors: IO 8, CPU 4, new-thread 3, and getMaxThreads 8.
        int cpuNum = Math.max(1, Runtime.getRuntime().availableProcessors());
        ioThreads = Math.max(2, cpuNum * 2);
        cpuThreads = cpuNum;
        newThreadLimit = Math.max(1, cpuThreads - 1);
    }

    @Override
    public boolean canRun(ThreadItem item, Map<ThreadType, Integer> threadCounts) {
        switch (item.getType()) {
            case CPU:
                return ThreadLimiter.tryAcquire(threadCounts, ThreadType.CPU, cpuThreads);
            case IO:
                return ThreadLimiter.tryAcquire(threadCounts, ThreadType.IO, ioThreads);
            case newThread:
                return ThreadLimiter.tryAcquire(threadCounts, ThreadType.newThread, newThreadLimit);
        }
        // Main-thread steps and any other type are always admitted and never counted.
        return true;
    }

    @Override
    public int getMaxThreads() {
        return Math.max(ioThreads, cpuThreads);
    }

}
