/*
 * Reports a live-lesson notice by posting room, channel, notice type, user, lesson and student
 * ids, plus a fixed source value, to the lesson/lesson/notice endpoint. These fields are merged
 * into the common request parameters before sending. The reply's data is handed to
 * LiveNoticeCallback.onSuccess, and network errors go to onError.
 */
package business.video.livingnotice.api;

import business.video.livingnotice.data.model.ReportLiveStateEntity;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

public class LiveNoticeApiImpl implements LiveNoticeApi {

    @Override
    public void sendNotice(String room_id,String channel_id,String notice_type,String userId,String lesson_id,final LiveNoticeCallback callback) {
        try {
            // The notice fields are put into the map returned for the common parameters, so any
            // key they share with it takes the notice value.
            Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("lesson/lesson/notice");
            paramsMap.put("room_id",room_id);
            paramsMap.put("channel_id",channel_id);
            paramsMap.put("notice_type",notice_type);
            paramsMap.put("user_id",userId);
            paramsMap.put("lesson_id",lesson_id);
            paramsMap.put("source","5");
            paramsMap.put("student_id", StudentInfoManager.getInstance().getStudentId());
            NetHelper.getInstance().doPost()
                    .params(paramsMap)
                    .url(url)
                    .buildEvent()
                    .execute(new ServiceNetCallback<ReportLiveStateEntity>() {
                        @Override
                        public void onError(Exception error) {
                            callback.onError(error);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<ReportLiveStateEntity> model) {
                            callback.onSuccess(model.getData());
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
