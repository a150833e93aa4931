/*
 * Submits a watch-data report for the replay screen. The request entity is wrapped in params, the
 * report use case runs on the executor, and its result or error is passed to the view.
 */
package business.video.replay.presenter;

import com.component.XLogger;

import business.video.replay.data.model.ReportReqEntity;
import business.video.replay.view.ReportView;
import business.video.replay.usecase.FetchReportUseCase;
import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

/**
 * 类描述: 回放数据上报
 */
public class ReportPresenter {

    private ReportView view;

    private UseCaseExecutor executor;
    private FetchReportUseCase useCase;

    public ReportPresenter(ReportView view, UseCaseExecutor executor, FetchReportUseCase useCase) {
        this.view = view;
        this.executor = executor;
        this.useCase = useCase;
    }

    public void submitReport(ReportReqEntity request) {
        // A null request is logged and dropped before the executor is reached, so the view gets
        // neither callback.
        if (request == null) {
            XLogger.instance.debug(ReportPresenter.class.getSimpleName(),"ReportReqEntity 为空");
            return;
        }
        FetchReportUseCase.ReportParams param = new FetchReportUseCase.ReportParams(request);
        executor.execute(useCase, param, new AsyncUseCase.ResultCallback<FetchReportUseCase.ReportResult>() {
            @Override
            public void onSuccess(FetchReportUseCase.ReportResult response) {
                // The view is checked on each callback because it may have been passed in as null;
                // the presenter itself never clears it.
                if (view != null) {
                    view.onReportLoaded(response.report);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onReportError(e);
                }
            }
        });

    }

}
