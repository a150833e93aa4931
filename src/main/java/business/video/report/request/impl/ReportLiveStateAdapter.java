/*
 * Implements ReportLiveStateApi on top of LiveNoticeApi.sendNotice, passing the five string
 * arguments through in the same order and relaying the notice callback's success or error to the
 * caller's ReportCallback.
 */
package business.video.report.request.impl;

import business.video.livingnotice.api.LiveNoticeApi;
import business.video.report.request.ReportLiveStateApi;
import business.video.livingnotice.data.model.ReportLiveStateEntity;

public class ReportLiveStateAdapter implements ReportLiveStateApi {
    private final LiveNoticeApi service;

    public ReportLiveStateAdapter(LiveNoticeApi service) {
        this.service = service;
    }


    @Override
    public void reportLiveState(String courseId, String classId,String lessonId, String studentId, String token, ReportCallback callback) {

        service.sendNotice(courseId, classId, lessonId, studentId, token, new LiveNoticeApi.LiveNoticeCallback() {
            @Override
            public void onError(Exception exception) {
                // A null callback is allowed; results are then dropped on both paths.
                if(callback != null){
                    callback.onError(exception);
                }
            }

            @Override
            public void onSuccess(ReportLiveStateEntity responseData) {
                if(callback != null){
                    callback.onSuccess(responseData);
                }
            }
        });
    }
}
