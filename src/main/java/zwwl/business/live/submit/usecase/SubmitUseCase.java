/*
 * Wraps the leave-replay submission as an AsyncUseCase. SubmitParams carries six strings, which
 * runUseCase passes in the same order to the SubmitApiDelegate. The delegate's callback becomes
 * the use case's callback: success yields a SubmitSuccess and failure passes the exception
 * through.
 */
package zwwl.business.live.submit.usecase;

import component.struct.usecase.AsyncUseCase;

import zwwl.business.live.submit.proxy.SubmitApiDelegate;
import zwwl.business.live.submit.proxy.SubmitProxyApi;
import zwwl.business.live.submit.data.model.SubmitEntity;

/**
 * Submit 业务处理
 */
public class SubmitUseCase extends AsyncUseCase<SubmitUseCase.SubmitParams, SubmitUseCase.SubmitSuccess> {

    /**
     * 提交请假回放
     * student_id
     * course_id
     * class_id
     * lesson_id
     * reason_type
     * reason_content
     */
    public static final class SubmitParams implements RequestParams {

        public SubmitParams(String student_id, String course_id, String class_id, String lesson_id, String reason_type, String reason_content) {
            this.student_id = student_id;
            this.course_id = course_id;
            this.class_id = class_id;
            this.lesson_id = lesson_id;
            this.reason_type = reason_type;
            this.reason_content = reason_content;
        }

        /**
         * Package-private, so runUseCase can read them directly. Code outside the package can set
         * them only through the constructor.
         */
        String student_id;
        String course_id;
        String class_id;
        String lesson_id;
        String reason_type;
        String reason_content;
    }

    /**
     * 返回数据
     */
    public static final class SubmitSuccess implements ResponseData {

        public SubmitSuccess(SubmitEntity entity) {
        }
    }

    private final SubmitApiDelegate api;

    public SubmitUseCase(SubmitApiDelegate api) {
        this.api = api;
    }

    @Override
    protected void runUseCase(final SubmitParams params) {
        // Arguments map positionally onto the API parameters. The params fields are passed without
        // checks, so null values reach the remote call as they are.
        api.submitApply(params.student_id, params.course_id, params.class_id, params.lesson_id, params.reason_type, params.reason_content, new SubmitProxyApi.SubmitProxyCallback() {
            @Override
            public void onSuccess(SubmitEntity entity) {
                SubmitSuccess success = new SubmitSuccess(entity);
                getCallback().onSuccess(success);
            }

            @Override
            public void onError(Exception e) {
                // The exception reaches the executor's callback unchanged, so SubmitPresenter
                // shows its message as given by the network layer.
                getCallback().onError(e);
            }
        });
    }
}
