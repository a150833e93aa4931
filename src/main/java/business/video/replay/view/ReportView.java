/*
 * Receives the result or error of a report submission from ReportPresenter.
 */
package business.video.replay.view;

import business.video.replay.data.model.ReportEntity;

/**
 * 类描述: 回放数据上报页面
 */
public interface ReportView {
    void onReportLoaded(ReportEntity model);

    void onReportError(Exception e);
}
