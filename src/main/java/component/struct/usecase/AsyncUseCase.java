package component.struct.usecase;

/**
 *
 * UseCase只负责执行
 * UseCaseExecutor 负责线程相关
 * ResultCallback 业务逻辑回调
 *
 */

public abstract class AsyncUseCase<Req extends AsyncUseCase.RequestParams, Res extends AsyncUseCase.ResponseData> {


    /**
     * UseCaseExecutor.execute sets this to a wrapper, so results reported through getCallback
     * reach the caller through the executor.
     */
    private ResultCallback<Res> callback;           //业务逻辑对结果的回调
    private Req params;                             // 请求参数体

    /**
     * 获取结果回调
     * @return 结果回调
     */
    public ResultCallback<Res> getCallback() {
        return callback;
    }

    /**
     * 在后台进行执行
     */
    void execute() {
        // Only UseCaseExecutor calls this, inside a background task. It uses whatever setParams
        // stored last.
        runUseCase(params);
    }

    /**
     * 实现 execute 执行的函数
     * @param params 参数
     */
    protected abstract void runUseCase(Req params);

    /**
     * Setter
     */
    public void setParams(Req _params){
        params = _params;
    }
    public void setCallback(ResultCallback<Res> _callback){
        callback = _callback;
    }

    /**
     * 可获取回调内容的接口
     * @param <Res> 设置的 Res 的泛型
     */
    public interface ResultCallback<Res> {
        void onSuccess(Res result);
        void onError(Exception e);

        /** The name the use cases report a failure under: the same as onError. */
        default void onFailure(Exception e) {
            onError(e);
        }
    }

    /**
     * 返回的结果需实现此接口
     */
    public interface ResponseData {
    }

    /**
     * 请求参数需实现此接口
     */
    public interface RequestParams {
    }
}
