/*
 * Loads a list of topic messages with a GET request, either filtered by a name or from the bare
 * address. Each constructor sets url and the callback and then starts the request, getUrl returns
 * that url to the base class, and handler parses the returned JSON array into TopicMessageModel
 * objects on the UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.TopicMessageModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicMessageApi extends BaseApi {
    ResponseCallBack<List<TopicMessageModel>> listener;
    private Activity activity;
    private String titlename;
    private String url;

    public TopicMessageApi(Activity activity, String apiUrl, String titlename, ResponseCallBack<List<TopicMessageModel>> callBack) {
        super(activity);
        this.activity = activity;
        this.titlename = titlename;
        // The name is appended as given, without encoding, so titlename "x" gives apiUrl +
        // "?name=x".
        this.url = apiUrl + "?name=" + titlename;
        listener = callBack;
        get();
    }

    /**
     * Uses apiUrl unchanged and leaves titlename null.
     */
    public TopicMessageApi(Activity activity, String apiUrl, ResponseCallBack<List<TopicMessageModel>> callBack) {
        super(activity);
        this.activity = activity;
        this.url = apiUrl;
        listener = callBack;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<TopicMessageModel> models = null;
                if (array != null) {
                    models = GsonUtil.parseJsonArray(TopicMessageModel.class, array.toString());
                }
                listener.result(models, errorMsg);
            }
        });
    }
}
