/*
 * Starts a reason load through the injected executor and hands the outcome to a
 * ReasonResultCallback. load runs the ReasonUseCase with empty ReasonParams. On success the
 * executor delivers a ReasonSuccess, whose entity is unwrapped for the callback. On failure the
 * exception is passed on as is. A null callback drops both outcomes without error.
 */
package zwwl.business.live.reason.presenter;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

import zwwl.business.live.reason.callback.ReasonResultCallback;
import zwwl.business.live.reason.usecase.ReasonUseCase;

public class ReasonPresenter {

    private ReasonResultCallback callback;
    private UseCaseExecutor executor;
    private ReasonUseCase useCase;

    public ReasonPresenter(ReasonResultCallback callback, UseCaseExecutor executor, ReasonUseCase
            useCase) {
        this.callback = callback;
        this.executor = executor;
        this.useCase = useCase;
    }

    public void load() {
        executor.execute(useCase, new ReasonUseCase.ReasonParams(), new AsyncUseCase.ResultCallback<ReasonUseCase.ReasonSuccess>() {
            @Override
            public void onSuccess(ReasonUseCase.ReasonSuccess data) {
                if (callback != null) {
                    callback.onSuccess(data.entity);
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
