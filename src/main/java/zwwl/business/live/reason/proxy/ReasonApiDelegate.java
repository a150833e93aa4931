/*
 * Forwards fetchReasons unchanged to the ReasonProxyApi it wraps. ReasonUseCase depends on this
 * class, not on the interface.
 */
package zwwl.business.live.reason.proxy;

/**
 * Reason UseCase 使用的 API 入口
 */
public class ReasonApiDelegate implements ReasonProxyApi {

    private ReasonProxyApi delegate;

    public ReasonApiDelegate(ReasonProxyApi delegate) {
        this.delegate = delegate;
    }


    @Override
    public void fetchReasons(ReasonProxyCallback callback) {
        delegate.fetchReasons(callback);
    }
}
