package zwwl.business.live.submit.remote;

import android.text.TextUtils;

import com.alvobex.passportservicecontainer.PassportManager;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

import zwwl.business.live.submit.data.model.SubmitEntity;

public class SubmitApiImpl implements SubmitApi {


    @Override
    public void submitApply(String student_id, String course_id, String class_id, String lesson_id, String reason_type, String reason_content, final SubmitCallback callback) {

        // Exceptions while building or enqueueing are printed and reported to the callback's
        // onError.
        try {
            Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

            String url = ServiceTransfer.$().getBaseApi().buildUrl("course/replay/apply");

            StudentInfoManager.getInstance().getStudentId();
            // Request fields are put into the map returned for the common parameters, so any key
            // already present there is overwritten.
            paramsMap.put("student_id", student_id);
            paramsMap.put("course_id", course_id);
            paramsMap.put("class_id", class_id);
            paramsMap.put("lesson_id", lesson_id);
            paramsMap.put("reason_type", reason_type);

            // A non-empty reason_content loses its first two characters, so a 6-character value
            // sends its last 4. A one-character value throws here. A null or empty value sends the
            // default text.
            String substring = !TextUtils.isEmpty(reason_content) ? reason_content.substring(2) : "错过直播课，补回放";

            paramsMap.put("reason_content", substring);

            NetHelper.getInstance().doPost()
                    .params(paramsMap)
                    .url(url)
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<SubmitEntity>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onModelSuccess(BaseModel<SubmitEntity> dataModel) {
                            // If the receiver's onSuccess throws, the exception is only printed, so
                            // one request never reaches both onSuccess and onError.
                            try {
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
