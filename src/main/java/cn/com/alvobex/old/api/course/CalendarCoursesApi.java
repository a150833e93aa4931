/*
 * Loads the courses for a calendar day with a GET request and hands them to a listener on the UI
 * thread as a list of CalendarCourseBean. The caller's params go into the URL through
 * apiUrlWithParams rather than through getParams, which returns null. get() is called after params
 * is stored, and getUrl reads params. onResult checks for a null activity first, so with no
 * activity the listener is not called at all.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.CalendarCourseBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarCoursesApi extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<List<CalendarCourseBean>> listener;
    private HashMap<String, String> params;

    public CalendarCoursesApi(Activity activity, HashMap<String, String> params, FetchResultListener<List<CalendarCourseBean>> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.apiUrlWithParams(ApiUrls.dailyCoursePath(), params);
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // There are three outcomes. No array keeps null with the incoming error.
                        // An empty array gives an empty list. A non-empty array is parsed, and if
                        // parsing throws, the result falls back to null with a parse error.
                        List<CalendarCourseBean> model = null;
                        ErrorMsg err = error;
                        if (jsonArray != null) {
                            // The length check separates an empty day from a parse attempt: for
                            // example, [] gives an empty ArrayList, not null, along with the
                            // incoming error.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                try {
                                    model = JsonUtils2.fromJsonList(CalendarCourseBean.class, jsonArray.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    model = null;
                                    err = new ErrorMsg();
                                    err.setDesc("解析出错");
                                }
                            } else {
                                model = new ArrayList<>();
                            }
                        }
                        listener.onResult(model, err);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected Map<String, String> getParams() {
        // Null because the query values travel in the URL that getUrl builds.
        return null;
    }
}
