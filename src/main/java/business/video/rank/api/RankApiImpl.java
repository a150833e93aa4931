/*
 * Fetches the ranking list with an HTTP GET to v1/rank/list. It starts from the shared common
 * parameter map, adds the filter fields and the current student's ID, and sends the login token as
 * the Authorization header. The server model's data goes to RankCallback.onRankLoaded; network
 * errors go to onError.
 */
package business.video.rank.api;

import business.video.rank.data.model.RankEntity;

import com.alvobex.passportservicecontainer.PassportManager;
import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

public class RankApiImpl implements RankApi {

    @Override
    public void getRankList(String dimension, String rankType, String studentId, String courseId, String lessonId, String classId, RankCallback callback) {
        try{
            // Business keys are put into the map returned by getCommonParamsMap, so a common entry
            // with the same key is replaced in it.
            Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

            // 构建正式 URL
            String finalUrl = ServiceTransfer.$().getBaseApi().buildUrl("v1/rank/list");

            // 添加业务参数，学生ID取当前登录学生
            params.put("dimension", dimension);
            params.put("rank_type", rankType);
            params.put("course_id", courseId);
            params.put("lesson_id", lessonId);
            params.put("class_id", classId);
            // The studentId argument is not read anywhere in this method.
            params.put("student_id", StudentInfoManager.getInstance().getStudentId());

            NetHelper.getInstance().doGet()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(params).url(finalUrl).buildEvent()
                    .execute(new ServiceNetCallback<RankEntity>() {
                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<RankEntity> res) {
                            callback.onRankLoaded(res.getData());
                        }
                    });
        }catch (Exception e){
            // Exceptions raised while assembling or starting the request are only printed, and the
            // callback is not invoked for them.
            e.printStackTrace();
        }
    }
}
