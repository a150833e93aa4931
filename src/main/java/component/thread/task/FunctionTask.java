/*
 * Wraps a Task so that it can be flagged as canceled. run always delegates to the task and never
 * checks the flag, so callers must check isCanceled themselves.
 */
package component.thread.task;

import component.thread.contract.CancelableTask;
import component.thread.contract.Task;

/**
 * A cancelable wrapper of a Task that returns a result.
 */
public class FunctionTask<Input, Output> implements CancelableTask<Input, Output> {

    private final Task<Input, Output> task;
    /**
     * volatile, so a cancel made on one thread is seen by a thread that checks isCanceled.
     */
    private volatile boolean canceled;

    public FunctionTask(Task<Input, Output> task) {
        this.task = task;
    }

    @Override
    public Output run(Input input) {
        return task.run(input);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void onCancel() {
        canceled = true;
    }
}
