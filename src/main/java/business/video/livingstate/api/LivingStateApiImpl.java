/*
 * Fetches a class's live status with a GET request to the lesson checkstatus endpoint, built from
 * the shared base API's common parameters and URL builder. The answer arrives asynchronously on
 * the caller's callback. Network errors go to its onError, and so do exceptions thrown inside its
 * onSuccess.
 */
package business.video.livingstate.api;

import business.video.livingstate.data.model.LivingStateEntity;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

/**
 * 直播页显示直播状态
 */

public class LivingStateApiImpl implements LivingStateApi {

    @Override
    public void fetchStatus(final String classId, String courseId, final LivingStateCallback callback) {

        try {
            Map<String, String> paramMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("v1/curriculum/lesson/checkstatus");

            // The class id is sent as room_id and the course id as platform_id.
            paramMap.put("room_id", classId);
            paramMap.put("platform_id", courseId);

            NetHelper.getInstance().doGet()
                    .params(paramMap)
                    .url(url)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<LivingStateEntity>() {

                        @Override
                        public void onError(Exception e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onModelSuccess(BaseModel<LivingStateEntity> model) {
                            try {
                                // An exception thrown by the callback's onSuccess is caught and
                                // passed to its onError.
                                callback.onSuccess(model.getData());
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }
                        }
                    });

        } catch (Exception e1) {
            // Failures while building or enqueuing the request are only printed; the callback is
            // not told.
            e1.printStackTrace();
        }
    }

}
