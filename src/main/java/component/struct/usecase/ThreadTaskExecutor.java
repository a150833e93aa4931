package component.struct.usecase;

import component.thread.ThreadManager;

public class ThreadTaskExecutor implements TaskExecutor {

    /**
     * 利用自己的线程管理器执行
     * @param runnable 任务执行
     */
    @Override
    public void execute(Runnable runnable) {
        // Background work goes to the IO pool, so it counts against the IO thread limit.
        ThreadManager.getInstance().newRunnableTask(runnable).useIo().execute();
    }

    /**
     * 利用自己的线程管理器
     * 把异常返回给主线程
     * @param e 异常
     * @param callback 回调
     * @param <Res> Res 数据类型
     */
    @Override
    public <Res extends AsyncUseCase.ResponseData> void deliverError(final Exception e, final AsyncUseCase.ResultCallback<Res> callback) {
        // Posted as a main-thread task, so onError runs on the UI thread after this returns. The
        // callback must be non-null by then.
        ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        }).useMainThread().execute();
    }

    /**
     * 利用自己的线程管理器
     * 把结果返回给主线程
     * @param result 结果
     * @param callback 回调
     * @param <Res> Res 数据类型
     */
    @Override
    public <Res extends AsyncUseCase.ResponseData> void deliverSuccess(final Res result, final AsyncUseCase.ResultCallback<Res> callback) {
        // Same main-thread hop for success. The result is passed on as is, including null.
        ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        }).useMainThread().execute();
    }
}
