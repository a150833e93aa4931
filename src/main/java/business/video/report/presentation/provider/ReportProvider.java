/*
 * Report code gets its executor here; the call only forwards to UseCaseExecutor.getInstance().
 */
package business.video.report.presentation.provider;

import component.struct.usecase.UseCaseExecutor;

/**
 * Where the live-state reports run.
 */
public class ReportProvider {

    public static UseCaseExecutor getComponentHub() {
        return UseCaseExecutor.getInstance();
    }
}
