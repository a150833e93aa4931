/*
 * Builds the time-report use case over a chain of proxy, adapter and network source. The chain is
 * shared while any holder keeps it reachable, and the class also hands out the shared use-case
 * executor.
 */
package business.video.time.provider;

import business.video.time.remote.TimeNetSource;
import business.video.time.source.TimeDataSourceProxy;
import business.video.time.source.adapter.TimeDataSourceAdapter;
import business.video.time.usecase.TimeUseCase;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

public class TimeProvider {
    public static WeakReference<TimeDataSourceProxy> instance;

    public static TimeUseCase createUseCase() {
        return new TimeUseCase(getApi());
    }

    public static TimeDataSourceProxy getApi() {
        // If the weak reference was never set or has been cleared, a new chain is built and
        // cached.
        TimeDataSourceProxy api = instance == null ? null : instance.get();
        if(api == null){
            api = new TimeDataSourceProxy(new TimeDataSourceAdapter(new TimeNetSource()));
            instance = new WeakReference<>(api);
        }
        return api;
    }

    public static UseCaseExecutor getComponentHub(){
        return UseCaseExecutor.getInstance();
    }
}
