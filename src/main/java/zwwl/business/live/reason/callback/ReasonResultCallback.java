/*
 * Receives the outcome of a reason load: either a ReasonEntity or the exception that ended it.
 */
package zwwl.business.live.reason.callback;

import zwwl.business.live.reason.data.model.ReasonEntity;

/**
 * 原因回调
 */
public interface ReasonResultCallback {
    void onSuccess(ReasonEntity entity);
    void onError(Exception e);
}
