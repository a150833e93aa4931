/*
 * Implements the replay calls. getReplayInfo sends a GET to course/replay/info with course,
 * lesson, class and student IDs. reportWatchDetail POSTs the fields of a ReportReqEntity to
 * v1/replay/replacereplaywatchdetail. Both start from the common parameter map, send the login
 * token as the Authorization header, and deliver the server model's data or an error to the
 * caller's callback.
 */
package business.video.replay.api;

import business.video.replay.data.model.RePlayEntity;
import business.video.replay.data.model.ReportEntity;
import business.video.replay.data.model.ReportReqEntity;

import com.alvobex.passportservicecontainer.PassportManager;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

public class ReplayApiImpl implements ReplayApi {

    @Override
    public void getReplayInfo(String course_id, String lesson_id, String class_id, String student_id, ReplayCallback callback) {
        try{
            Map<String,String> postParams = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // 构建正式 URL
            String finalUrl = ServiceTransfer.$().getBaseApi().buildUrl("course/replay/info");
            postParams.put("course_id", course_id);
            postParams.put("lesson_id", lesson_id);
            postParams.put("class_id", class_id);
            // Unlike the ranking request, student_id here is the caller's argument.
            postParams.put("student_id", student_id);

            NetHelper.getInstance().doGet()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(postParams).url(finalUrl)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<RePlayEntity>() {

                        @Override
                        public void onError(Exception e) {
                            if (callback != null) callback.onError(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<RePlayEntity> res) {
                            // An exception thrown while handing data to the callback, including
                            // one from the callback itself, is rerouted to onError; with a null
                            // callback the resulting NullPointerException is swallowed.
                            try {
                                callback.onReplayLoaded(res.getData());
                            } catch (Exception e) {
                                if (callback != null) callback.onError(e);
                            }
                        }
                    });
        }catch (Exception e){
            // Failures while building or queuing this request are only printed, so the callback
            // hears nothing of them.
            e.printStackTrace();
        }
    }

    @Override
    public void reportWatchDetail(ReportReqEntity reportReqEntity, ReportCallback callback) {
        try{
            Map postParams = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // 构建正式 URL
            String finalUrl = ServiceTransfer.$().getBaseApi().buildUrl("v1/replay/replacereplaywatchdetail");
            // reportReqEntity must be non-null; a null entity throws here, and the catch below
            // passes that exception to the callback.
            postParams.put("course_id", reportReqEntity.getCourse_id());
            postParams.put("lesson_id", reportReqEntity.getLesson_id());
            postParams.put("class_id", reportReqEntity.getClass_id());
            postParams.put("student_id", reportReqEntity.getStudent_id());
            postParams.put("replay_entry", reportReqEntity.getReplay_entry());
            postParams.put("replay_watch_time", reportReqEntity.getReplay_watch_time());
            // Copies the common map's dev entry; concatenation with "" turns a missing entry into
            // the text null, and a non-String value fails the cast and ends up in the catch below.
            postParams.put("device_info", "" + (String) postParams.get("dev"));

            NetHelper.getInstance().doPost()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(postParams).url(finalUrl)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<ReportEntity>() {

                        @Override
                        public void onError(Exception e) {
                            if (callback != null) callback.onError(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<ReportEntity> res) {
                            try {
                                callback.onReportSuccess(res.getData());
                            } catch (Exception e) {
                                if (callback != null) callback.onError(e);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            // Unlike getReplayInfo, a failure while building this request is also delivered to the
            // callback.
            if (callback != null) callback.onError(e);
        }
    }
}
