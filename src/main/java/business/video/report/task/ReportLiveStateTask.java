/*
 * Runs a live-state report as an AsyncUseCase: runUseCase unpacks ReportRequestParams, hands its
 * fields to the proxy and turns the proxy's answer into the use case callback. Success wraps the
 * entity in ReportSuccessResult, while errors pass through unchanged.
 */
package business.video.report.task;

import business.video.report.request.ReportLiveStateApi;
import business.video.report.request.ReportLiveStateProxy;
import business.video.livingnotice.data.model.ReportLiveStateEntity;

import component.struct.usecase.AsyncUseCase;

public class ReportLiveStateTask extends AsyncUseCase<ReportLiveStateTask.ReportRequestParams, ReportLiveStateTask.ReportSuccessResult>  {
    ReportLiveStateProxy proxy;

    public ReportLiveStateTask(ReportLiveStateProxy proxy){
        this.proxy = proxy;
    }

    @Override
    protected void runUseCase(ReportLiveStateTask.ReportRequestParams requestParams) {
        proxy.reportLiveState(requestParams.courseId, requestParams.classId, requestParams.lessonId,requestParams.userId, requestParams.token, new ReportLiveStateApi.ReportCallback() {
            @Override
            public void onSuccess(ReportLiveStateEntity data) {
                ReportSuccessResult result = new ReportSuccessResult(data);
                // getCallback is read when the proxy answers, not when runUseCase starts.
                getCallback().onSuccess(result);
            }

            @Override
            public void onError(Exception exception) {
                getCallback().onError(exception);
            }
        });
    }

    /**
     * Carries no data: the constructor ignores the entity, so callers learn only that the report
     * succeeded.
     */
    public static final class ReportSuccessResult implements ResponseData {

        public ReportSuccessResult(ReportLiveStateEntity data) {
        }
    }

    /**
     * userId is passed to the API as its studentId argument.
     */
    public static final class ReportRequestParams implements RequestParams {
        public String courseId;
        public String classId;
        public String lessonId;
        public String userId;
        public String token;

        public ReportRequestParams(String courseId, String classId, String lessonId, String userId, String token) {
            this.courseId = courseId;
            this.classId = classId;
            this.lessonId = lessonId;
            this.userId = userId;
            this.token = token;
        }

    }


}
