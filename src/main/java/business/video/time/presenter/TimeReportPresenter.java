/*
 * Reports a lesson entry or exit time through the time use case. If the report fails, its
 * parameters are appended to a JSON array stored under report_time in the dsjy_sp_common_config
 * SPUtils store. Each failure reads, extends and rewrites the whole array, and a success leaves it
 * untouched.
 */
package business.video.time.presenter;

import android.text.TextUtils;

import business.video.time.usecase.TimeUseCase;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;
import component.toolkit.utils.JsonUtils;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeReportPresenter {
    private TimeUseCase useCase;
    private UseCaseExecutor executor;

    public TimeReportPresenter(TimeUseCase useCase, UseCaseExecutor executor){
        this.useCase = useCase;
        this.executor = executor;
    }

    /**
     * Serializes the whole list and overwrites the stored value, so the list passed in must
     * already hold every earlier entry.
     */
    private void saveReportTime(List<Map<String, String>> newReportList) {
        String newReportStr = JsonUtils.parseListMap2JsonArray(newReportList);
        SPUtils.getInstance("dsjy_sp_common_config").putStringRes("report_time",newReportStr);
    }

    private void appendReportCache(Map<String, String> params) {
        // 断网时文件中没有,直接保存
        String reportTimes = SPUtils.getInstance("dsjy_sp_common_config").getString("report_time", "");
        // A missing key and an empty string both count as no cache. For example, the first failure
        // stores an array of one map; on the second, the old array is parsed and grows to two.
        if (TextUtils.isEmpty(reportTimes)) {
            List<Map<String, String>> newReportList = new ArrayList<>();
            newReportList.add(params);
            saveReportTime(newReportList);
        }else {
            List<Map<String, String>> times = JsonUtils.parseJsonArray2ListMap(reportTimes);
            times.add(params);
            saveReportTime(times);
        }
    }

    public void reportInOutTime( String type, String lesson_id, String class_id,
                                    String course_id, String now) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("course_id", course_id);
        params.put("lesson_id", lesson_id);
        params.put("class_id", class_id);
        params.put("in_out_time", now);
        // role and end_type are fixed strings sent with every report. The user id is read from the
        // current student at call time.
        params.put("role", "3");
        params.put("end_type", "3");
        params.put("user_id", StudentInfoManager.getInstance().getStudentId());
        executor.execute(useCase, new TimeUseCase.Request2(params), new AsyncUseCase.ResultCallback<TimeUseCase.Response2>() {
            @Override
            public void onError(Exception exception) {
                // The cached entry is this same map, so it keeps the original in_out_time rather
                // than the time of the failure.
                appendReportCache(params);
            }

            @Override
            public void onSuccess(TimeUseCase.Response2 response) {
            }
        });
    }
}
