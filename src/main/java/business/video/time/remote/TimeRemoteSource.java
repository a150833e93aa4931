/*
 * Network-facing contract for sending check-in parameters and getting back a TimeEntity or an
 * exception.
 */
package business.video.time.remote;

import business.video.time.data.model.TimeEntity;

import java.util.Map;

public interface TimeRemoteSource {
    void reportCheckIn(Map<String, String> params, Callback2 callback);

    interface Callback2{
        void onSuccess(TimeEntity data);
        void onError(Exception exception);
    }
}
