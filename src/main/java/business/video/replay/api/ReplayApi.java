/*
 * Declares two replay operations, reporting watch details and fetching replay info. Each answers
 * asynchronously through its own callback with either the entity or an exception.
 */
package business.video.replay.api;

import business.video.replay.data.model.RePlayEntity;
import business.video.replay.data.model.ReportEntity;
import business.video.replay.data.model.ReportReqEntity;

public interface ReplayApi {
    /**上报回调*/
    interface ReportCallback {
        void onReportSuccess(ReportEntity data);
        void onError(Exception e);
    }

    /**上报观看详情*/
    void reportWatchDetail(ReportReqEntity reportReqEntity, ReportCallback callback);

    /**
     * 回放回调接口
     */
    interface ReplayCallback {
        void onReplayLoaded(RePlayEntity replay);
        void onError(Exception e);
    }

    /**获取回放信息*/
    void getReplayInfo(String course_id, String lesson_id, String class_id, String student_id, ReplayCallback callback);

}
