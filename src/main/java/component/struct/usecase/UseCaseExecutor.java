package component.struct.usecase;

public class UseCaseExecutor {

    private final TaskExecutor executor;            // 任务执行器
    private static UseCaseExecutor instance;        // 单例模式

    /**
     * 初始化
     * @param executor 自定义的执行器
     */
    public UseCaseExecutor(TaskExecutor executor) {
        // An instance built here is separate from the singleton; getInstance never uses it.
        this.executor = executor;
    }

    /**
     * 获取单例对象，没有初始化就默认使用 ThreadTaskExecutor
     * @return 单例
     */
    public static UseCaseExecutor getInstance(){
        // Falls back to ThreadTaskExecutor, which needs ThreadManager.init to have run first.
        if (instance == null) {
            instance = new UseCaseExecutor(new ThreadTaskExecutor());
        }
        return instance;
    }

    /**
     * 执行
     * @param useCase 例
     * @param requestValues 请求参数
     * @param callback 结果回调
     * @param <Req> 请求类型
     * @param <Res> 结果类型
     */
    public <Req extends AsyncUseCase.RequestParams,
            Res extends AsyncUseCase.ResponseData> void execute(final AsyncUseCase<Req, Res> useCase, final Req requestValues,
                                                                final AsyncUseCase.ResultCallback<Res> callback) {
        // Params and callback are stored on the use case itself. Executing the same instance again
        // before it runs overwrites the earlier request.
        useCase.setParams(requestValues);
        // The wrapper sends onSuccess and onError from the worker back through this executor's
        // deliver methods, and only then to the caller.
        useCase.setCallback(new CallbackWrapper<>(callback, this));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                useCase.execute();
            }
        });
    }

    /**
     * 通知结果，交给执行器分发
     * @param response 结果
     * @param callback 结果回调
     * @param <Res> Res 类型，需要继承自动 ResponseData接口
     */
    public <Res extends AsyncUseCase.ResponseData> void notifySuccess(final Res response, final AsyncUseCase.ResultCallback<Res>  callback) {
        executor.deliverSuccess(response, callback);
    }

    /**
     * 通知异常，交给执行器分发
     * @param e 异常
     * @param callback 结果返回回调
     * @param <Res> Res 类型，需要继承自动 ResponseData接口
     */
    private <Res extends AsyncUseCase.ResponseData> void notifyError(final Exception e, final AsyncUseCase.ResultCallback<Res> callback){
        executor.deliverError(e, callback);
    }

    /**
     * 回调接口
     * @param <Res> Res 类型
     */
    private static final class CallbackWrapper<Res extends AsyncUseCase.ResponseData> implements AsyncUseCase.ResultCallback<Res> {
        private final AsyncUseCase.ResultCallback<Res> callback;
        private final UseCaseExecutor owner;

        public CallbackWrapper(final AsyncUseCase.ResultCallback<Res> callback, final UseCaseExecutor owner) {
            this.callback = callback;
            this.owner = owner;
        }

        /**
         * 此时是在子线程，直接回调给 UseCaseExecutor.notifyError(...) 方法,使错误回到主线程
         * @param e 异常
         */
        @Override
        public void onError(final Exception e) {
            // notifyError is private but reachable here because this is a nested class.
            owner.notifyError(e, callback);
        }

        /**
         * 此时是在子线程，直接回调给 UseCaseExecutor.notifySuccess(...) 方法,使结果切换回主线程
         * @param response 结果
         */
        @Override
        public void onSuccess(final Res response) {
            owner.notifySuccess(response, callback);
        }
    }

}
