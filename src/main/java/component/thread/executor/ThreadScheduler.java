/*
 * Decides when the steps of a task chain may start under the selector's per-type quotas.
 * scheduleDelayed sends every new handle to one private thread, where dispatch either starts the
 * first step through ExecutorManager or parks it in waitingQueue. When a step ends, finish,
 * onItemCompleted or cancel frees its slot and starts the next chained step, or else the first
 * waiting step that canRun admits; canRun itself takes the slot. threadCounts is guarded by
 * ThreadLimiter's lock, waitingQueue by lock.
 */
package component.thread.executor;

import android.os.Looper;

import androidx.annotation.NonNull;

import component.thread.ThreadLimiter;
import component.thread.constants.ThreadHandle;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadItem.State;
import component.thread.constants.ThreadType;
import component.thread.contract.ThreadSelector;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ThreadScheduler {

    /**
     * Names the scheduler thread with a running number starting at 1.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger i = new AtomicInteger(1);


        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "ThreadCenter #" + i.getAndIncrement());
        }
    };
    private ThreadSelector selector;
    private ExecutorManager executors;
    private volatile Set<ThreadHandle> runningTasks;
    private Map<ThreadType, Integer> threadCounts;
    /**
     * Holds steps that canRun refused, in arrival order, except that a refused chained step goes
     * to the front.
     */
    private List<ThreadItem> waitingQueue;
    private ThreadPoolExecutor executor;
    private ReentrantLock lock;

    public ThreadScheduler(ExecutorManager executors, ThreadSelector selector) {
        this.executors = executors;
        this.selector = selector;
        this.runningTasks = Collections.synchronizedSet(new HashSet<ThreadHandle>());
        this.waitingQueue = new LinkedList<>();
        threadCounts = new HashMap<>();
        for (ThreadType threadType : ThreadType.values()) {
            threadCounts.put(threadType, 0);
        }
        // One worker and an unbounded queue, so dispatches, and work passed over from the main
        // thread, run one at a time in the order they were submitted.
        this.executor = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory,
                new ThreadPoolExecutor.DiscardPolicy());
        this.lock = new ReentrantLock();
    }

    /**
     * 取消一次任务, keepCount为true时将不会降低任务计数, 且不会寻找下次要运行的任务
     */
    public void cancel(final ThreadItem item, final boolean keepCount) {
        // Looper.myLooper() is null on plain pool threads, so those cancel inline; only the main
        // thread hands the work to the scheduler thread.
        Looper looper = Looper.myLooper();
        // 主线程不在此处运行取消
        if (looper == Looper.getMainLooper()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    doCancel(item, keepCount);
                }
            });
        } else {
            doCancel(item, keepCount);
        }
    }

    private void doCancel(ThreadItem item, boolean keepCount) {
        runningTasks.remove(item.getHandle());
        // Only a step still waiting can be in the queue.
        if (item.getState() == State.wait) {
            lock.lock();
            try {
                waitingQueue.remove(item);
            } finally {
                lock.unlock();
            }
        }
        // Cancels this step and every later step in the chain that has not started running.
        for (ThreadItem i = item; i != null; i = i.getNext()) {
            if (i.getState() == State.wait || i.getState() == State.executing) {
                i.onCancel();
            }
        }
        // Without keepCount, the freed slot goes to the first waiting step that canRun admits.
        if (!keepCount) {
            ThreadLimiter.release(threadCounts, item.getType());
            ThreadItem next = pollNext();
            executeItem(next);
        }
    }

    public void finish(final ThreadItem item) {
        Looper looper = Looper.myLooper();
        // 主线程上切换到调度线程处理
        if (looper == Looper.getMainLooper()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    doFinish(item);
                }
            });
        } else {
            doFinish(item);
        }
    }

    private void doFinish(ThreadItem item) {
        // The slot is freed before the next step is chosen, so that step can take it.
        ThreadLimiter.release(threadCounts, item.getType());
        ThreadItem i = null;
        ThreadItem next = item.getNext();
        if (next.getState() == State.wait) {
            // A main-thread next step starts at once without a quota check, so the freed slot goes
            // to the waiting queue instead.
            if (next.getType() == ThreadType.MainThread) {
                executors.execute(next);
                i = pollNext();
            } else {
                i = findRunnable(item);
            }
        } else {
            // The next step is no longer waiting, for example because it was canceled, so the slot
            // goes to the queue.
            i = pollNext();
        }
        executeItem(i);
    }

    /**
     * 任务链全部完成，释放额度并运行等待中的任务
     */
    public void onItemCompleted(ThreadItem item) {
        runningTasks.remove(item.getHandle());
        // canRun gives main-thread steps no slot, so nothing is released for them.
        if (item.getType() != ThreadType.MainThread) {
            ThreadLimiter.release(threadCounts, item.getType());
            executeItem(pollNext());
        }
    }

    private void executeItem(ThreadItem i) {
        if (i == null) {
            return;
        }
        lock.lock();
        try {
            // Removing the step first keeps it from being picked from the queue a second time.
            waitingQueue.remove(i);
        } finally {
            lock.unlock();

        }
        executors.execute(i);
    }

    private ThreadItem pollNext() {
        return findRunnable(null);
    }

    private ThreadItem findRunnable(ThreadItem item) {
        // When an item is given, its next step is tried before the queue; if canRun refuses it, it
        // goes to the queue's front.
        ThreadItem i = item != null ? item.getNext() : null;
        if (i != null && i.getState() == State.wait) {
            if (selector.canRun(i, threadCounts)) {
                return i;
            } else {
                lock.lock();
                try {
                    waitingQueue.add(0, i);
                } finally {
                    lock.unlock();
                }
            }
        }
        lock.lock();
        try {
            if (!waitingQueue.isEmpty()) {
                Iterator<ThreadItem> iterator = waitingQueue.iterator();
                while (iterator.hasNext()) {
                    ThreadItem s = iterator.next();
                    // Steps that have left the wait state, such as canceled ones, are dropped
                    // during the scan.
                    if (s.getState() != State.wait) {
                        iterator.remove();
                        continue;
                    }
                    // canRun has already taken the slot when it returns true, so the caller must
                    // start the returned step.
                    if (selector.canRun(s, threadCounts)) {
                        return s;
                    }
                }
                return null;
            }
            return null;
        } finally {
            lock.unlock();
        }

    }


    /**
     * 运行可被取消的异步任务，需保存任务对象，用来进行取消
     */
    public void schedule(ThreadHandle handle) {
        scheduleDelayed(handle, 0, 0);
    }

    /**
     * 延迟指定时间运行任务，period = 0，只执行一次
     */
    public void scheduleDelayed(final ThreadHandle handle, final long delay, final long period) {

        // Dispatch runs on the single scheduler thread, so handles are queued in the order they
        // were submitted.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(handle, delay, period);
            }
        });
    }

    /**
     * 根据状态，选择打开线程的时机
     */
    private void dispatch(ThreadHandle handle, long delay, long period) {
        // Example: with an IO limit of 8 and 8 IO steps counted, execute() queues the step,
        // executeSync() raises the count to 9 and runs it, and a delayed step also raises it to 9
        // and is scheduled.
        runningTasks.add(handle);
        ThreadItem t = handle.getItem();
        // 延迟任务直接运行；其余任务有额度则运行，强制运行的任务直接占用额度，否则进入等待队列
        if (handle.getState() == State.running) {
            ThreadLimiter.acquire(threadCounts, t.getType());
            executors.schedule(t, delay, period);
        } else if (selector.canRun(t, threadCounts)) {
            executors.schedule(t, delay, period);
        } else if (handle.getState() == State.executing) {
            ThreadLimiter.acquire(threadCounts, t.getType());
            executors.schedule(t, delay, period);
        } else {
            lock.lock();
            try {
                waitingQueue.add(t);
            } finally {
                lock.unlock();
            }
        }
    }

}
