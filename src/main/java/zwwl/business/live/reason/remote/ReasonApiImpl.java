/*
 * Fetches the reason list over the network. It takes the common parameter map, builds the
 * course/replay/reason URL, and enqueues a POST with the passport token as the Authorization
 * header. The network callback relays the parsed ReasonEntity or the error to the given
 * ReasonCallback.
 */
package zwwl.business.live.reason.remote;

import com.alvobex.passportservicecontainer.PassportManager;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

import zwwl.business.live.reason.data.model.ReasonEntity;

public class ReasonApiImpl implements ReasonApi {


    @Override
    public void fetchReasons(final ReasonCallback callback) {

        // Any exception raised while building or enqueueing the request is printed and reported to
        // the callback's onError.
        try {
            // The common parameters form the whole request body; no request-specific fields are
            // added for this call.
            Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

            String url = ServiceTransfer.$().getBaseApi().buildUrl("course/replay/reason");

            StudentInfoManager.getInstance().getStudentId();

            // The request runs asynchronously: fetchReasons returns right after enqueueing.
            // Transport and server failures arrive through the network callback's onError, not
            // through the outer catch.
            NetHelper.getInstance().doPost()
                    .params(paramsMap)
                    .url(url)
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<ReasonEntity>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onModelSuccess(BaseModel<ReasonEntity> dataModel) {
                            // If the receiver's onSuccess throws, the exception is only printed, so
                            // one request never reaches both onSuccess and onError.
                            try {
                                // Passes on the data unwrapped from the BaseModel exactly as
                                // getData returns it, with no check of its content.
                                callback.onSuccess(dataModel.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
