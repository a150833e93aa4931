/*
 * Fetches the user's courses with a GET request and returns them as a list of MyCoursesBean on the
 * UI thread. The constructor stores only the activity and listener. The query is fixed: getParams
 * builds it and getUrl joins it to the path. onResult reads only the JSON array and swaps in a
 * parse error when parsing fails.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCoursesApi extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<List<MyCoursesBean>> listener;
    public MyCoursesApi(Activity activity, FetchResultListener<List<MyCoursesBean>> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // Uses this class's own getParams, so every request carries only_zgxt=1 and nothing from
        // the caller.
        return ApiUrls.apiUrlWithParams(ApiUrls.myCoursesPath(), getParams());
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null when no array came back or it cannot be parsed; the listener is always called.
                    List<MyCoursesBean> model = null;
                    // Kept unless parsing throws; in that case the listener receives null together
                    // with a new parse error.
                    ErrorMsg err = error;
                    if (jsonArray != null) {
                        try {
                            model = JsonUtils2.fromJsonList(MyCoursesBean.class, jsonArray.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    listener.onResult(model, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected HashMap<String, String> getParams() {
        // A new map is built on each call, so changes to a returned map do not carry over to the
        // next request.
        HashMap<String, String> params = new HashMap<>();
        params.put("only_zgxt", "1");
        return params;
    }
}
