/*
 * Remote reason-fetch contract; results come back asynchronously through ReasonCallback as an
 * entity or an exception.
 */
package zwwl.business.live.reason.remote;

import zwwl.business.live.reason.data.model.ReasonEntity;

/**
 * 请假课程原因
 */
public interface ReasonApi {

    void fetchReasons(ReasonCallback callback);

    interface ReasonCallback {
        void onSuccess(ReasonEntity entity);

        void onError(Exception e);
    }
}
