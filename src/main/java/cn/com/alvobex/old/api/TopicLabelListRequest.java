/*
 * Fetches topic labels from a caller-supplied URL with a GET and delivers them to a
 * FetchResultListener on the activity's UI thread as a list of AddTopicLabelModel. Unlike the
 * object-based requests, it reads the response's data array rather than the data object.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.AddTopicLabelModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicLabelListRequest extends BaseApiFetcher {


    private Activity activity;
    /**
     * getUrl returns this value unchanged, so the caller supplies the full address.
     */
    private String url;
    FetchResultListener<List<AddTopicLabelModel>> callback;

    public TopicLabelListRequest(Activity activity, String url, FetchResultListener<List<AddTopicLabelModel>> callback) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg errMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AddTopicLabelModel> result = null;
                    // A null array yields a null result. If fromJsonList throws, the catch only
                    // prints the trace and the callback is not reached.
                    if(dataArray != null) {
                        result = JsonUtils2.fromJsonList(AddTopicLabelModel.class, dataArray.toString());
                    }
                    callback.onResult(result, errMsg);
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
