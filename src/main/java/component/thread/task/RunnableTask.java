package component.thread.task;

import component.thread.contract.CancelableTask;

/**
 * A cancelable wrapper of a Runnable; it passes its input on as its output.
 */
public class RunnableTask<Input> implements CancelableTask<Input, Input> {

    private final Runnable runnable;
    private volatile boolean canceled;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Input run(Input input) {
        runnable.run();
        return input;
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
