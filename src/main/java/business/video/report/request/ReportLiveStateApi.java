/*
 * Declares an asynchronous call that reports a student's live state for a course, class and
 * lesson, answering through ReportCallback.
 */
package business.video.report.request;

import business.video.livingnotice.data.model.ReportLiveStateEntity;

public interface ReportLiveStateApi {

    interface ReportCallback {
        void onSuccess(ReportLiveStateEntity data);
        void onError(Exception exception);
    }

    void reportLiveState(String courseId, String classId,String lessonId, String studentId, String token, ReportCallback callback);
}
