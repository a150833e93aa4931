/*
 * Adapts the remote source's callback to the data-source callback, passing success data and errors
 * through unchanged.
 */
package business.video.time.source.adapter;

import business.video.time.remote.TimeRemoteSource;
import business.video.time.source.TimeDataSource;
import business.video.time.data.model.TimeEntity;

import java.util.Map;

public class TimeDataSourceAdapter implements TimeDataSource{
    private final TimeRemoteSource remoteSource;

    public TimeDataSourceAdapter(TimeRemoteSource remoteDataSource) {
        this.remoteSource = remoteDataSource;
    }

    @Override
    public void reportCheckIn(Map<String, String> params, Callback2 callback) {
        // Each request gets a new remote callback, so concurrent reports keep their own caller
        // callbacks.
        remoteSource.reportCheckIn(params, new TimeRemoteSource.Callback2() {
            @Override
            public void onSuccess(TimeEntity data) {
                // A null caller callback is tolerated: the remote result is then discarded instead
                // of throwing.
                if(callback!=null){
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(Exception exception) {
                if(callback!=null){
                    callback.onError(exception);
                }
            }
        });
    }
}
