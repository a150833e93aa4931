/*
 * Asynchronous reason-fetch contract whose callback receives either a ReasonEntity or the
 * exception that ended the request.
 */
package zwwl.business.live.reason.proxy;

import zwwl.business.live.reason.data.model.ReasonEntity;

/**
 * Reason接口代理类
 */
public interface ReasonProxyApi {

    void fetchReasons(ReasonProxyCallback callback);

    interface ReasonProxyCallback {
        void onSuccess(ReasonEntity entity);

        void onError(Exception e);
    }
}
