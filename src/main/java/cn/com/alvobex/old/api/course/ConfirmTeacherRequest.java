/*
 * Posts the caller's parameter map to the performance-teacher list endpoint as soon as the object
 * is built, and hands the listener a list of ConfirmTeacherBean parsed from the response array.
 * The constructor stores the activity, map and listener and then calls post(). onResult moves onto
 * the activity's UI thread before parsing, so the listener always runs there.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.ConfirmTeacherBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmTeacherRequest extends BaseApiFetcher {
    private FetchResultListener<List<ConfirmTeacherBean>> callback;
    private HashMap<String, String> params;
    private Activity activity;

    public ConfirmTeacherRequest(Activity activity, HashMap<String, String> params,
                                 FetchResultListener<List<ConfirmTeacherBean>> callback) {
        super(activity);
        this.callback = callback;
        this.params = params;
        this.activity = activity;
        // post() comes last so that getParams and onResult find the map, listener and activity
        // already stored.
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.performanceTeacherListUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<ConfirmTeacherBean> teacherBean = null;
                try {
                    // Parsing and the listener call share one try block, so if fastjson throws on
                    // the array, the exception is printed and the listener is not called at all. A
                    // null array gives the listener null with the fetcher's error.
                    if (array != null) {
                        teacherBean = JSON.parseArray(array.toString(), ConfirmTeacherBean.class);

                    }
                    callback.onResult(teacherBean, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
