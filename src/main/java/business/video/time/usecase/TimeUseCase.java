/*
 * Runs one time-report request through the data-source proxy and converts its callback into the
 * base class's result callback.
 */
package business.video.time.usecase;

import business.video.time.source.TimeDataSource;
import business.video.time.source.TimeDataSourceProxy;
import business.video.time.data.model.TimeEntity;

import component.struct.usecase.AsyncUseCase;

import java.util.Map;

public class TimeUseCase extends AsyncUseCase<TimeUseCase.Request2, TimeUseCase.Response2> {
    TimeDataSourceProxy dataSource;


    public TimeUseCase(TimeDataSourceProxy dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected void runUseCase(Request2 requestData) {
        dataSource.reportCheckIn(requestData.params,new TimeDataSource.Callback2() {
            @Override
            public void onSuccess(TimeEntity entity) {
                // Response2 keeps nothing from the entity, so a success reaches callers without
                // any server data.
                Response2 response2 = new Response2(entity);
                getCallback().onSuccess(response2);
            }

            @Override
            public void onError(Exception exception) {
                getCallback().onError(exception);
            }
        });
    }

    public static final class Request2 implements RequestParams {
        /**
         * Holds the caller's map itself, not a copy. The presenter caches this same object if the
         * report fails.
         */
        public Map<String,String> params;

        public Request2(Map<String, String> params) {
            this.params = params;
        }
    }

    public static final class Response2 implements ResponseData {
        public Response2(TimeEntity entity) { }
    }
}
