/*
 * Builds a chain of ThreadItems that share one ThreadHandle and submits it to the ThreadScheduler.
 * Each task waits with a pending thread type until then or a finishing method turns it into an
 * item, so a use*() call applies to the task set most recently. For example,
 * newTask(a).useIo().then(b).useMainThread().execute() gives an IO step for a followed by a
 * main-thread step for b. The finishing method sets the handle state that dispatch acts on: wait
 * for a quota check, executing for a forced start, running for a delayed one.
 */
package component.thread.executor;

import component.thread.constants.ThreadHandle;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;
import component.thread.contract.CancelableTask;
import component.thread.contract.Task;
import component.thread.task.FunctionTask;

public class TaskBuilder {

    private ThreadScheduler scheduler;
    private ThreadHandle handle;
    private CancelableTask task;   // 任务
    private ThreadType threadType; // 线程类型
    private ThreadItem tail;       // 队列尾巴

    public TaskBuilder(ThreadScheduler scheduler) {
        this.scheduler = scheduler;
    }


    private void appendItem() {
        ThreadItem item = new ThreadItem<>(scheduler, task, threadType);
        // The first item becomes the handle's starting point; later items are reached only through
        // next.
        if (handle == null) {
            handle = new ThreadHandle();
            handle.setItem(item);
        }
        item.setHandle(handle);
        if (tail != null) {
            tail.setNext(item);
        }
        // 尾巴进行更新
        tail = item;
    }

    public TaskBuilder setTask(CancelableTask task) {
        this.task = task;
        // Each new task starts with the new-thread type until a use*() call changes it.
        this.threadType = ThreadType.newThread;
        return this;
    }

    /**
     * 以异步方式运行一个任务
     */
    public ThreadHandle execute() {
        appendItem();
        handle.setState(ThreadItem.State.wait);
        scheduler.schedule(handle);
        return handle;
    }

    public ThreadHandle execute2() {
        return execute();
    }

    /**
     * 忽略线程额度限制，立即运行一个任务
     */
    public ThreadHandle executeSync() {
        appendItem();
        handle.setState(ThreadItem.State.executing);
        scheduler.schedule(handle);
        return handle;
    }

    /**
     * 追加下一个任务
     */
    public TaskBuilder then(CancelableTask task) {
        appendItem();
        this.setTask(task);
        return this;
    }

    public TaskBuilder thenFunction(Task task) {
        then(new FunctionTask<>(task));
        return this;
    }

    /**
     * 使用新的线程去运行
     */
    public TaskBuilder useNewThread() {
        threadType = ThreadType.newThread;
        return this;
    }

    /**
     * 使用 IO 线程运行
     */
    public TaskBuilder useIo() {
        threadType = ThreadType.IO;
        return this;
    }

    /**
     * 使用主线程
     */
    public TaskBuilder useMainThread() {
        threadType = ThreadType.MainThread;
        return this;
    }

    /**
     * 延迟指定时间运行一次任务
     */
    public ThreadHandle delay(long ms) {
        return schedulePeriodic(ms, 0);
    }

    /**
     * 延迟指定时间运行任务
     *
     * @param delayMillis 多长时间后运行
     * @param period 间隔时间, 0为不设置
     */
    public ThreadHandle schedulePeriodic(long delayMillis, long period) {
        // So delay(0) throws; immediate work must use execute().
        if (delayMillis <= 0) {
            throw new RuntimeException("delay time can not be 0, you can call execute() method if your mission need not be belayed");
        }

        appendItem();
        // running tells dispatch to take a slot without checking the limit.
        handle.setState(ThreadItem.State.running);
        scheduler.scheduleDelayed(handle, delayMillis, period);
        return handle;
    }

}
