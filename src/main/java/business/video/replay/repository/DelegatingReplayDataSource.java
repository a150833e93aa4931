/*
 * Wraps another replay data source and forwards every call to it unchanged, arguments and callback
 * included. The factory places it over the remote source, and the use cases depend on this class.
 */
package business.video.replay.repository;

import business.video.replay.data.model.ReportReqEntity;

public class DelegatingReplayDataSource implements ReplayDataSource {

    private ReplayDataSource delegate;

    public DelegatingReplayDataSource(ReplayDataSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fetchReplay(String classId, String courseId, String lessonId, String studentId, ReplayCallback callback) {
        delegate.fetchReplay( classId,  courseId,  lessonId,  studentId,  callback);
    }

    @Override
    public void submitReport(ReportReqEntity entity, ReportCallback callback) {
        delegate.submitReport(entity, callback);
    }

}
