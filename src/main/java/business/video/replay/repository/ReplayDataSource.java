/*
 * Contract for loading a replay's info and submitting watch-detail reports. Each operation answers
 * asynchronously through its own callback interface, with a result entity on success or an
 * exception on error.
 */
package business.video.replay.repository;

import business.video.replay.data.model.RePlayEntity;
import business.video.replay.data.model.ReportEntity;
import business.video.replay.data.model.ReportReqEntity;

/**
 * 类描述: 回放数据源
 */
public interface ReplayDataSource {

    interface ReplayCallback {
        void onSuccess(RePlayEntity model);

        void onError(Exception e);
    }

    void fetchReplay(String classId, String courseId, String lessonId, String studentId, ReplayCallback callback);

    interface ReportCallback {
        void onSuccess(ReportEntity model);

        void onError(Exception e);
    }

    void submitReport(ReportReqEntity entity, ReportCallback callback);
}
