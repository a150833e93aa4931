/*
 * Adapts the replay API to the data source contract. Each call goes straight to the API with an
 * anonymous API callback that relays the outcome to the data source callback. A null data source
 * callback is allowed, and the outcome is then dropped.
 */
package business.video.replay.repository.remote;

import business.video.replay.data.model.RePlayEntity;
import business.video.replay.data.model.ReportEntity;
import business.video.replay.data.model.ReportReqEntity;
import business.video.replay.api.ReplayApi;
import business.video.replay.repository.ReplayDataSource;

public class RemoteReplayDataSource implements ReplayDataSource {

    private final ReplayApi api;

    public RemoteReplayDataSource(ReplayApi api) {
        this.api = api;
    }

    @Override
    public void fetchReplay(String classId, String courseId, String lessonId, String studentId, ReplayCallback callback) {
        // The ids pass through in the order they arrive; this method does no validation or mapping
        // of them.
        api.getReplayInfo(classId, courseId, lessonId, studentId, new ReplayApi.ReplayCallback() {
            @Override
            public void onReplayLoaded(RePlayEntity model) {
                if (callback != null) {
                    callback.onSuccess(model);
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

    @Override
    public void submitReport(ReportReqEntity entity, ReportCallback callback) {
        // The report entity goes to the API as is. The inner success parameter shadows it, and
        // only the received result is forwarded.
        api.reportWatchDetail(entity, new ReplayApi.ReportCallback() {
            @Override
            public void onReportSuccess(ReportEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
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
