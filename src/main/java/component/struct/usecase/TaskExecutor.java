package component.struct.usecase;

/**
 * UseCase 的任务执行器，负责线程切换
 */
public interface TaskExecutor {

    /**
     * 执行任务
     * @param runnable 执行任务的任务体
     */
    void execute(Runnable runnable);

    /**
     * 任务执行异常
     * @param e 异常
     * @param callback 回调
     * @param <Res> Res 类型
     */
    <Res extends AsyncUseCase.ResponseData> void deliverError(final Exception e, final AsyncUseCase.ResultCallback<Res> callback);

    /**
     * 成功的返回
     * @param result Res
     * @param callback 回调
     * @param <Res> Res 类型
     */
    <Res extends AsyncUseCase.ResponseData> void deliverSuccess(final Res result, final AsyncUseCase.ResultCallback<Res> callback);
}
