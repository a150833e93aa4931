/*
 * Forwards every load call unchanged to the wrapped LivingStateLoader, so LivingStateUseCase can
 * depend on one concrete loader type.
 */
package business.video.livingstate.port;

/**
 * 端口代理：把对 LivingStateLoader 的调用转发到被包装的实现。
 */
public class LivingStateLoaderProxy implements LivingStateLoader {
    private LivingStateLoader delegate;

    public LivingStateLoaderProxy(LivingStateLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public void load(String sessionId, String platformId, LoadCallback callback) {
        // 直接转发给被包装的实现
        delegate.load(sessionId, platformId, callback);
    }
}
