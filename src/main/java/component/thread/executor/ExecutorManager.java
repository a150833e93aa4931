/*
 * Puts scheduled steps on real threads. Main-thread steps go to a Handler on the main looper, and
 * other undelayed steps go to one fixed-size pool whatever their type. Delayed or periodic
 * non-main steps go to a single-thread scheduled executor. ThreadScheduler decides when a step may
 * start; this class only marks the step executing and places it.
 */
package component.thread.executor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Process;

import androidx.annotation.Nullable;

import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;
import component.thread.contract.ThreadSelector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {

    /**
     * 固定大小的线程池，无界队列
     */
    private ExecutorService executorService;
    /**
     * One thread runs every delayed and periodic non-main step, so a long step holds back the
     * others that are due.
     */
    private ScheduledExecutorService scheduledExecutor;
    private ThreadSelector selector;
    private Handler mainHandler;    // 主线程


    /**
     * 普通线程池使用
     */
    private static final ThreadFactory cpuFactory = new ThreadFactory() {

        // Wraps the pool's work so that, on API 25 and below, the thread first lowers itself to
        // background priority.
        @Override
        public Thread newThread(@Nullable final Runnable runnable) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
            return thread;
        }
    };

    /**
     * 定时线程池使用
     */
    private static final ThreadFactory ioFactory = new ThreadFactory() {
        // Same wrapping as cpuFactory, used for the scheduled executor's thread.
        @Override
        public Thread newThread(@Nullable final Runnable runnable) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
            return thread;
        }
    };

    /**
     * Core and maximum sizes are equal, so the pool keeps getMaxThreads threads and further steps
     * wait in the unbounded queue. Since core threads don't time out, the 2-second keep-alive has
     * no effect.
     */
    public ExecutorManager(Context context, ThreadSelector selector) {
        this.selector = selector;

        // 使用固定线程池
        this.executorService = new ThreadPoolExecutor(selector.getMaxThreads(), selector.getMaxThreads(),
                2, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                cpuFactory,
                new ThreadPoolExecutor.DiscardPolicy());

        // 延迟任务使用 Schedule 线程池
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor(ioFactory);

        // 主线程句柄
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * 内部调用，需要线程池存活
     */
    private void ensureAlive() {
        // An executor that was shut down is replaced by one built the same way, so new work still
        // runs instead of being dropped by the discard policy.
        if (executorService.isShutdown()) {
            this.executorService = new ThreadPoolExecutor(selector.getMaxThreads(), selector.getMaxThreads(),
                    2, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    cpuFactory,
                    new ThreadPoolExecutor.DiscardPolicy());
        }
        if (scheduledExecutor.isShutdown()) {
            this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor(ioFactory);
        }
    }

    /**
     * 立即运行任务
     */
    public void execute(ThreadItem item) {
        // A zero delay and period take the immediate branch of schedule.
        schedule(item, 0, 0);
    }

    /**
     * 延迟指定时间运行任务
     *
     * @param delay    多长时间后运行
     * @param period   间隔时间, 0为不设置
     */
    public void schedule(final ThreadItem item, long delay, long period) {
        ensureAlive();
        // This must come before the handoff, since ThreadItem.run returns at once for any other
        // state.
        item.setState(ThreadItem.State.executing);

        if (delay <= 0) {
            // 立刻运行任务
            if (item.getType() == ThreadType.MainThread) {
                // 到 UI 列队进行等待
                mainHandler.post(item);
            } else {
                // 直接运行
                executorService.execute(item);
            }
        } else {
            // 延迟指定时间运行任务
            if (item.getType() == ThreadType.MainThread) {
                // 到 UI列队进行等待
                mainHandler.postDelayed(item, delay);
            } else {
                // Only this branch repeats: a main-thread step posted above runs once even when a
                // period is set.
                if (period > 0) {
                    // 以固定频率运行任务
                    // A completed run is marked executing again so that the item runs once more, and
                    // a canceled item stops the repeats.
                    final Future<?>[] repeats = new Future<?>[1];
                    // The one-element array lets the anonymous Runnable reach the Future, which
                    // exists only after scheduleAtFixedRate returns.
                    repeats[0] = scheduledExecutor.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            if (item.getState() == ThreadItem.State.canceled) {
                                // cancel(false) lets a run already in progress finish and stops
                                // later ones.
                                repeats[0].cancel(false);
                                return;
                            }
                            if (item.getState() == ThreadItem.State.completed) {
                                item.setState(ThreadItem.State.executing);
                            }
                            item.run();
                        }
                    }, delay, period, TimeUnit.MILLISECONDS);
                } else {
                    // 延迟指定时间运行任务
                    scheduledExecutor.schedule(item, delay, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

}
