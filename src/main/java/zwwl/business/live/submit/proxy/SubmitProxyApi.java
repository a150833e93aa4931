/*
 * Asynchronous submission contract: six string fields go in, and the callback receives either a
 * SubmitEntity or the failing exception.
 */
package zwwl.business.live.submit.proxy;

import zwwl.business.live.submit.data.model.SubmitEntity;

public interface SubmitProxyApi {

    void submitApply(String student_id, String course_id, String class_id, String lesson_id, String reason_type, String reason_content, SubmitProxyCallback callback);

    interface SubmitProxyCallback {
        void onSuccess(SubmitEntity entity);

        void onError(Exception e);
    }
}
