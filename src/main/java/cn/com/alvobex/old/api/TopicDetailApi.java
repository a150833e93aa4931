/*
 * Fetches a topic's details with a GET request and returns a parsed TopicDetailModel on the UI
 * thread. The constructor forms the URL from the topic type and id, stores the listener and
 * activity, and then calls get(). onResult() parses the JSON object, if there is one, and hands it
 * to the listener along with the error.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.TopicDetailModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题详情
 */
public class TopicDetailApi extends BaseApiFetcher {
    private String url;
    FetchResultListener<TopicDetailModel> listener;
    private Activity activity;

    public TopicDetailApi(Activity activity, String topicType, String topicId, FetchResultListener<TopicDetailModel> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // Type and id are joined with a slash; for example, "special" and "12" give "special/12".
        // No ApiUrls address is added here.
        this.url = topicType + "/" + topicId;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject object, JSONArray arrayobjects, ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TopicDetailModel detailModel = null;
                    // A missing object leaves detailModel null; if parsing throws, the exception
                    // is printed and the listener is skipped.
                    if (object != null) {
                        detailModel = JsonUtils2.fromJson(TopicDetailModel.class, object.toString());
                    }
                    listener.onResult(detailModel, errorMsg);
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
