/*
 * Posts check-in report parameters to the check-in-report endpoint. It forwards the parsed
 * TimeEntity or the error to the caller's callback.
 */
package business.video.time.remote;

import business.video.time.data.model.TimeEntity;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

public class TimeNetSource implements TimeRemoteSource{

    @Override
    public void reportCheckIn(Map<String, String> params, Callback2 callback) {
        try {
            Map<String,String> param = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().
                    buildUrl("v1/student/student/check-in-report");
            // Caller values are merged after the common parameters, so a caller key with the same
            // name replaces the common one.
            param.putAll(params);
            NetHelper.getInstance().doPost().params(param).url(url).buildEvent().
                    execute(new ServiceNetCallback<TimeEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<TimeEntity> model) {
                          callback.onSuccess(model.getData());
                        }

                        @Override
                        public void onError(Exception exception) {
                           callback.onError(exception);
                        }

                    });
        } catch (Exception e) {
            // An exception thrown while building or starting the request is only printed here.
            // Neither callback method runs in that case.
            e.printStackTrace();
        }
    }
}
