/*
 * Fetches one topic's detail with a GET request and hands it back as a TopicDetailModel. The
 * constructor builds the address and starts the request at once, the base class reads the address
 * back through getUrl, and handler turns the JSON object it receives into the model on the UI
 * thread before calling the callback.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.TopicDetailModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailApi extends BaseApi {
    ResponseCallBack<TopicDetailModel> listener;
    private Activity activity;
    private String url;
    private String topicId;

    public TopicDetailApi(Activity activity, String apiUrl, String topicId, ResponseCallBack<TopicDetailModel> responseCallBack) {
        super(activity);
        this.activity = activity;
        listener = responseCallBack;
        this.topicId = topicId;
        // The id becomes the last path segment, so apiUrl "a" and topicId "7" give "a/7"; this
        // must be set before get() runs so getUrl returns it.
        this.url = apiUrl + "/" + topicId;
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
    protected void handler(final JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TopicDetailModel models = null;
                if (object != null) {
                    models = GsonUtil.parseJson(TopicDetailModel.class, object.toString());
                }
                listener.result(models, errorMsg);
            }
        });
    }
}
