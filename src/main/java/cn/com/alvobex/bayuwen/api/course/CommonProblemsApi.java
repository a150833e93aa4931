/*
 * Loads the course FAQ list with a parameterless GET request and returns it as CommonProblemBean
 * objects. The constructor saves the activity and listener and calls get() straight away. handler
 * then converts the JSON array on the UI thread and calls the listener with the list and err.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.old.bean.CommonProblemBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//课程-常见问题
public class CommonProblemsApi extends BaseApi {
    private Activity activity;
    private ResponseCallBack<List<CommonProblemBean>> listener;
    public CommonProblemsApi(Activity activity, ResponseCallBack<List<CommonProblemBean>> listener) {
        super(activity);
        this.activity=activity;
        this.listener=listener;

        get();

    }


    @Override
    protected String getUrl() {
        return UrlUtil.getCommonProblems();
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<CommonProblemBean> list = null;
                // Unlike CalendarCourseApi, an empty array is not turned into an empty list. Both
                // a missing array and an empty one leave list null, so the listener sees null in
                // either case.
                if (array != null) {
                    if (array.length() > 0) {
                        list = GsonUtil.parseJsonArray(CommonProblemBean.class, array.toString());
                    }
                }
                listener.result(list,err);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
