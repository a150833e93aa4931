package component.thread.contract;

import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;

import java.util.Map;

/**
 * 线程分配器
 */
public interface ThreadSelector {

    /**
     * 是否还有线程额度，有的话可以运行，返回true
     * 目前只针对Io，CPU 和 new 类型
     * 如果是主线程，无限制，直接返回true，即可运行
     */
    boolean canRun(ThreadItem item, Map<ThreadType, Integer> threadCounts);

    /**
     * 获取最大线程数
     */
    int getMaxThreads();

}
