/*
 * Data-layer contract the use case calls. It mirrors the remote interface but has its own callback
 * type.
 */
package business.video.time.source;

import business.video.time.data.model.TimeEntity;

import java.util.Map;

public interface TimeDataSource {
    void reportCheckIn(Map<String, String> params, Callback2 callback);
    interface Callback2{
        void onSuccess(TimeEntity entity);
        void onError(Exception exception);
    }
}
