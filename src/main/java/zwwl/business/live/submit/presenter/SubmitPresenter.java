/*
 * Runs a leave-replay submission through the executor and reports the outcome to an optional
 * listener. submit builds SubmitParams from six strings, executes the SubmitUseCase and returns
 * this for chaining. Success calls onSuccess2; failure calls onFailure and then shows the
 * exception message as a toast. The listener is read when the result arrives, so one set just
 * after submit still receives it.
 */
package zwwl.business.live.submit.presenter;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

import uniform.custom.utils.ShareToastUtils;

import zwwl.business.live.submit.usecase.SubmitUseCase;

public class SubmitPresenter {

    private SubmitPresenterListener listener;
    private UseCaseExecutor executor;
    private SubmitUseCase useCase;

    public SubmitPresenter(UseCaseExecutor executor, SubmitUseCase
            useCase, String request_unique_str) {
        this.executor = executor;
        this.useCase = useCase;
    }

    public SubmitPresenter submit(String student_id, String course_id, String class_id, String lesson_id, String reason_type, String reason_content) {

        executor.execute(useCase, new SubmitUseCase.SubmitParams(student_id, course_id, class_id, lesson_id, reason_type, reason_content), new AsyncUseCase.ResultCallback<SubmitUseCase.SubmitSuccess>() {
            @Override
            public void onSuccess(SubmitUseCase.SubmitSuccess data) {
                if (listener != null) {
                    listener.onSuccess2();
                }
            }

            @Override
            public void onError(Exception ex) {
                if (listener != null) {
                    listener.onFailure();
                }
                // The toast appears on every failure, even when no listener is set.
                ShareToastUtils.showToast(ex.getMessage());
            }
        });


        return this;
    }

    public void setListener(SubmitPresenterListener listener) {
        this.listener = listener;
    }

    public interface SubmitPresenterListener {
        void onSuccess2();

        void onFailure();
    }
}
