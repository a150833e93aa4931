/*
 * Posts a request with no parameters to the media study-info endpoint on construction. The
 * response object is parsed into a StudentInfoBean and delivered to the listener on the activity's
 * UI thread. getParams returns null, so the request carries no body parameters of its own.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.StudentInfoBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentInfoRequest extends BaseApiFetcher {
    private FetchResultListener<StudentInfoBean> callback;
    private Activity activity;

    public StudentInfoRequest(Activity activity, FetchResultListener<StudentInfoBean> callback) {
        super(activity);
        this.callback = callback;
        this.activity = activity;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mediaStudyInfoUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the response has no object, and the listener then gets null with
                // whatever error the fetcher passed. A fastjson exception is only printed and
                // skips the listener.
                StudentInfoBean text = null;
                try {
                    if (object != null) {
                        text = JSON.parseObject(object.toString(), StudentInfoBean.class);
                    }
                    callback.onResult(text, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
