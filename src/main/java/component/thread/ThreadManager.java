/*
 * Single entry point to the thread system: init builds one ExecutorManager and one ThreadScheduler
 * that share one ThreadSelector, and each new*Task call returns a TaskBuilder bound to that
 * scheduler. init must run before getInstance, which throws otherwise. Nothing is scheduled until
 * the returned builder's execute, executeSync, delay or schedulePeriodic is called.
 */
package component.thread;

import android.content.Context;

import component.thread.contract.CancelableTask;
import component.thread.contract.Task;
import component.thread.contract.ThreadSelector;
import component.thread.executor.ExecutorManager;
import component.thread.executor.TaskBuilder;
import component.thread.executor.ThreadScheduler;
import component.thread.task.FunctionTask;
import component.thread.task.RunnableTask;
import component.thread.policy.DefaultThreadSelector;

public class ThreadManager {
    private ThreadScheduler scheduler;
    private ExecutorManager executors;

    private static volatile ThreadManager instance = null;

    private ThreadManager(Context context, ThreadSelector selector) {
        // A null selector falls back to the default quota policy.
        if (selector == null) {
            selector = new DefaultThreadSelector();
        }
        executors = new ExecutorManager(context, selector);
        scheduler = new ThreadScheduler(executors, selector);
    }

    public static void init(Context context) {
        initWithSelector(context, null);
    }

    public static void init2(Context context) {
        init(context);
    }

    public static synchronized void initWithSelector(Context context, ThreadSelector selector) {
        // Only the first call creates the instance; later calls and their selectors are ignored.
        if (instance == null) {
            instance = new ThreadManager(context, selector);
        }
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("you need call init() in application onCreate() before call other method！");
        }
        return instance;
    }

    /**
     * 创建一个任务
     */
    public TaskBuilder newTask(CancelableTask task) {
        TaskBuilder taskBuilder = new TaskBuilder(scheduler);
        taskBuilder.setTask(task);
        return taskBuilder;
    }

    /**
     * 创建可返回结果的任务
     */
    public TaskBuilder newFunctionTask(Task task) {
        CancelableTask functionTask = new FunctionTask<>(task);
        return newTask(functionTask);
    }

    /**
     * 创建不需要返回结果的任务
     */
    public TaskBuilder newRunnableTask(Runnable runnable) {
        // Runnables and Tasks are wrapped so the builder always gets a CancelableTask.
        CancelableTask functionTask = new RunnableTask<>(runnable);
        return newTask(functionTask);
    }

}
