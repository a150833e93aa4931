/*
 * Sends a course message as an authorized GET request. It starts from the common request
 * parameters, adds the four ids, sets the token header, and enqueues the call with a callback that
 * forwards the response data or error.
 */
package business.video.sendmessage.api;

import business.video.sendMessage.data.model.SendMessageEntity;

import com.alvobex.passportservicecontainer.PassportManager;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

/******************************************************
 * <br/>类描述 ：发送信息
 ******************************************************/

public class SendMessageApiImpl implements SendMessageApi {
    @Override
    public void sendMessage(String courseId, String lessonId,
                            String classId, String studentId, ApiCallback callback) {
        try {
            Map<String, String> paramMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("course/msg/send");
            // The ids are put after the common parameters, so they replace any common entry with
            // the same key.
            paramMap.put("course_id", courseId);
            paramMap.put("lesson_id", lessonId);
            paramMap.put("class_id", classId);
            paramMap.put("student_id", studentId);
            NetHelper.getInstance().doGet()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(paramMap).url(url).buildEvent().enqueue(new ServiceNetCallback<SendMessageEntity>() {

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onModelSuccess(BaseModel<SendMessageEntity> model) {
                    try {
                        // If the success callback itself throws, the exception is caught and
                        // reported through onError of the same callback, so one request can reach
                        // both onSuccess and onError.
                        callback.onSuccess(model.getData());
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // An exception while building or enqueuing the request is only printed, and the
            // callback receives neither method.
            e.printStackTrace();

        }
    }
}
