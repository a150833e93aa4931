/*
 * Builds the replay and report use cases on one shared data source chain: a delegating source over
 * a remote source over the API implementation. Both use cases get that source from
 * provideDataSource.
 */
package business.video.replay.factory;

import business.video.replay.api.ReplayApiImpl;
import business.video.replay.repository.DelegatingReplayDataSource;
import business.video.replay.repository.remote.RemoteReplayDataSource;
import business.video.replay.usecase.FetchReplayUseCase;
import business.video.replay.usecase.FetchReportUseCase;
import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

public class UseCaseFactory {

    public static WeakReference<DelegatingReplayDataSource> sharedSource;

    public static FetchReplayUseCase createReplayUseCase() {
        return new FetchReplayUseCase(provideDataSource());
    }

    public static FetchReportUseCase createReportUseCase() {
        return new FetchReportUseCase(provideDataSource());
    }

    public static DelegatingReplayDataSource provideDataSource() {
        // The weakly held source is reused only while something else, such as a live use case's
        // field, still holds it. If it was never set or has since been cleared, a fresh chain is
        // built and cached for the next call.
        DelegatingReplayDataSource source = sharedSource == null ? null : sharedSource.get();
        if (source == null) {
            source = new DelegatingReplayDataSource(new RemoteReplayDataSource(new ReplayApiImpl()));
            sharedSource = new WeakReference<>(source);
        }
        return source;
    }

    public static UseCaseExecutor provideExecutor() {
        return UseCaseExecutor.getInstance();
    }

}
