/*
 * Wraps the asynchronous reason fetch as an AsyncUseCase. runUseCase ignores its empty params and
 * calls the ReasonApiDelegate. It then converts that callback into the use case's own callback,
 * wrapping a ReasonEntity in a ReasonSuccess or passing the exception through unchanged.
 */
package zwwl.business.live.reason.usecase;

import component.struct.usecase.AsyncUseCase;

import zwwl.business.live.reason.proxy.ReasonApiDelegate;
import zwwl.business.live.reason.proxy.ReasonProxyApi;
import zwwl.business.live.reason.data.model.ReasonEntity;

/**
 * Reason 业务处理
 */
public class ReasonUseCase extends AsyncUseCase<ReasonUseCase.ReasonParams, ReasonUseCase.ReasonSuccess> {

    /**
     * 请求参数
     */
    public static final class ReasonParams implements RequestParams {
    }

    /**
     * 返回数据
     */
    public static final class ReasonSuccess implements ResponseData {
        /**
         * Holds the fetched entity unchanged; ReasonPresenter reads this field directly.
         */
        public ReasonEntity entity;

        public ReasonSuccess(ReasonEntity entity) {
            this.entity = entity;
        }
    }

    private final ReasonApiDelegate api;

    public ReasonUseCase(ReasonApiDelegate api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(final ReasonParams params) {
        api.fetchReasons(new ReasonProxyApi.ReasonProxyCallback() {
            @Override
            public void onSuccess(ReasonEntity entity) {
                ReasonSuccess reasonSuccess = new ReasonSuccess(entity);
                // getCallback() is read only when the fetch answers, which may be well after
                // runUseCase has returned.
                getCallback().onSuccess(reasonSuccess);
            }

            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }
        });
    }
}
