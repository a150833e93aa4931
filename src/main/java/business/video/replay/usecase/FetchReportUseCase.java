/*
 * Use case that submits a watch-data report. runUseCase hands the wrapped request entity to the
 * delegating data source. A success becomes a ReportResult and an error is forwarded, both through
 * the callback supplied by the base class.
 */
package business.video.replay.usecase;

import business.video.replay.data.model.ReportEntity;
import business.video.replay.data.model.ReportReqEntity;
import business.video.replay.repository.DelegatingReplayDataSource;
import business.video.replay.repository.ReplayDataSource;
import component.struct.usecase.AsyncUseCase;

/**
 * 类描述: 上报观看数据
 */
public class FetchReportUseCase extends AsyncUseCase<FetchReportUseCase.ReportParams, FetchReportUseCase.ReportResult> {

    private final DelegatingReplayDataSource source;

    public FetchReportUseCase(DelegatingReplayDataSource source) {
        this.source = source;
    }

    @Override
    protected void runUseCase(ReportParams requestValue) {
        // The request is not null-checked here. ReportPresenter drops null requests before
        // building params, but another caller's null would pass on to the API.
        source.submitReport(requestValue.request, new ReplayDataSource.ReportCallback() {
            @Override
            public void onSuccess(ReportEntity model) {
                ReportResult result = new ReportResult(model);
                getCallback().onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }
        });
    }



    public static final class ReportParams implements RequestParams {

        /**
         * Private, yet read by runUseCase, which lives in the enclosing class.
         */
        private ReportReqEntity request;

        public ReportParams(ReportReqEntity request) {
            this.request = request;
        }

    }

    public static final class ReportResult implements ResponseData {

        public ReportEntity report;

        public ReportResult(ReportEntity result) {
            this.report = result;
        }

    }

}
