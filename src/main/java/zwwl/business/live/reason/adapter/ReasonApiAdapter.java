/*
 * Adapts a ReasonApi to the ReasonProxyApi contract. Each fetchReasons call goes to the wrapped
 * api with a new callback, which relays success or error to the caller's callback. Results are
 * dropped when the caller's callback is null, so passing null is accepted.
 */
package zwwl.business.live.reason.adapter;

import zwwl.business.live.reason.proxy.ReasonProxyApi;
import zwwl.business.live.reason.remote.ReasonApi;
import zwwl.business.live.reason.data.model.ReasonEntity;

/**
 * ReasonApiImpl 适配进 ReasonProxyApi
 * 代理模式
 */
public class ReasonApiAdapter implements ReasonProxyApi {

    private final ReasonApi api;

    public ReasonApiAdapter(ReasonApi api) {
        this.api = api;
    }

    @Override
    public void fetchReasons(final ReasonProxyCallback callback) {
        api.fetchReasons(new ReasonApi.ReasonCallback() {
            @Override
            public void onSuccess(ReasonEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
}
