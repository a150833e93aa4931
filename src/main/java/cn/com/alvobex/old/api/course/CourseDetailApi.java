/*
 * Fetches one course's details with a GET request and returns them on the UI thread as a
 * CourseDetailBean. The course id selects the path through courseDetailPath, and getUrl joins the
 * caller's params to that path. The constructor stores both before calling get() last. getParams
 * returns null.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.CourseDetailBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseDetailApi extends BaseApiFetcher {
    private Activity activity;
    private String courseId;
    private FetchResultListener<CourseDetailBean> listener;
    private HashMap<String, String> params;

    public CourseDetailApi(Activity activity, String courseId, HashMap<String, String> params,
                           FetchResultListener<CourseDetailBean> listener) {
        super(activity);
        this.activity = activity;
        this.courseId = courseId;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.apiUrlWithParams(ApiUrls.courseDetailPath(courseId), params);
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CourseDetailBean model = null;
                    if (jsonObject != null) {
                        // A parse exception here goes to the outer catch, so the listener is not
                        // called for that response.
                        model = JsonUtils2.fromJson(CourseDetailBean.class, jsonObject.toString());
                    }

                    listener.onResult(model, error);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    protected Map<String, String> getParams() {
        // Null because the course id and params are both carried in the URL.
        return null;
    }
}
