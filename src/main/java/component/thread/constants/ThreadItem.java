/*
 * One step of a task chain: it runs its task, passes the output to the next step as its input, and
 * tells the scheduler when to free its quota slot. Steps are linked through next and share one
 * ThreadHandle. A step starts in wait (the int default), is set to executing just before it
 * reaches an executor, then goes to running and completed, or through cancelling to canceled.
 */
package component.thread.constants;

import component.thread.contract.Cancelable;
import component.thread.contract.CancelableTask;
import component.thread.executor.ThreadScheduler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 线程任务的描述
 */

public class ThreadItem<Input, Output> implements Runnable, Cancelable {

    private CancelableTask<Input, Output> task;
    private Input input;
    private Output output;
    private ThreadHandle handle;
    private ThreadType type;
    private ThreadScheduler scheduler;
    private ThreadItem next;
    private volatile int state;

    public ThreadItem(ThreadScheduler scheduler, CancelableTask<Input, Output> task, ThreadType type) {
        this.scheduler = scheduler;
        this.task = task;
        this.type = type;
    }

    private void setInput(Input input) {
        this.input = input;
    }

    public ThreadItem getNext() {
        return next;
    }

    public int getState() {
        return state;
    }

    public ThreadHandle getHandle() {
        return handle;
    }

    public ThreadType getType() {
        return type;
    }

    public void setNext(ThreadItem next) {
        this.next = next;
    }

    public void setState(@State int state) {
        this.state = state;
    }

    public void setHandle(ThreadHandle handle) {
        this.handle = handle;
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public void onCancel() {
        setState(State.cancelling);
        task.onCancel();
        setState(State.canceled);
    }

    /**
     * 当其被转移到运行状态时运行
     */
    @Override
    public void run() {
        // Only a step that ExecutorManager.schedule marked executing may run, so a canceled or
        // finished step that is delivered again does nothing.
        if (state != State.executing) {
            return;
        }
        // A task canceled before it started goes to the scheduler, which cancels the rest of the
        // chain and frees this step's slot.
        if (task.isCanceled() && state == State.executing) {
            scheduler.cancel(this, false);
            return;
        }

        setState(State.running);
        output = task.run(input);
        setState(State.completed);
        // The handle moves to the next step before finish runs, so a later cancel or dispatch sees
        // the step that now owns the chain.
        if (next != null) {
            next.setInput(output);
            handle.setItem(next);
            scheduler.finish(this);
        } else {
            scheduler.onItemCompleted(this);
        }
    }

    /**
     * Kept only in source; its int constants mark the values that the state setters accept.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int wait = 0;           // 等待入队
        int executing = 1;      // 运行线程
        int running = 2;        // 运行中
        int cancelling = 3;     // 正在取消
        int canceled = 4;       // 成功取消
        int completed = 5;      // 完成
    }

}
