/*
 * Remote contract for submitting a leave-replay application; the outcome arrives asynchronously
 * through SubmitCallback as an entity or an exception.
 */
package zwwl.business.live.submit.remote;

import zwwl.business.live.submit.data.model.SubmitEntity;

/**
 * 直播课程提交请假回放
 */

public interface SubmitApi {

    void submitApply(String student_id, String course_id, String class_id, String lesson_id, String reason_type, String reason_content, SubmitCallback callback);

    interface SubmitCallback {
        void onSuccess(SubmitEntity entity);

        void onError(Exception e);
    }
}
