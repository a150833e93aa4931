/*
 * Searches lessons by keyword with a GET request and returns the parsed list on the UI thread. The
 * constructor builds the query URL and then calls get(). getUrl() returns that string, and
 * getParams() returns null because the keyword travels in the query. onResult() reads only the
 * JSON array and ignores the JSON object.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;
import android.net.Uri;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程搜索
 */
public class SearchLessonApi extends BaseApiFetcher {
    //请求地址
    private String url;
    //listener
    private FetchResultListener<List<LessonModel>> listener;
    /**
     * Needed by onResult() to run parsing and the callback on the UI thread.
     */
    private Activity activity;

    public SearchLessonApi(Activity activity, String key, FetchResultListener<List<LessonModel>> listener) {
        super(activity);
        this.listener = listener;
        // The key is URL-encoded before it is appended. For example, key "abc" gives buyLecturesUrl() +
        // "?keyword=abc".
        this.url = ApiUrls.buyLecturesUrl() + "?keyword=" + Uri.encode(key);
        // Assigned before get() so that onResult() has an activity to post to.
        this.activity = activity;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    List<LessonModel> list = null;
                    // A null array leaves the list null, and the listener gets null with the
                    // error. If parsing throws, the exception is printed and the listener is not
                    // called.
                    if (jsonArray != null) {
                        list = JsonUtils2.fromJsonList(LessonModel.class, jsonArray.toString());
                    }
                    listener.onResult(list, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
