/*
 * Posts the caller's map to the message-type read endpoint when constructed. The response object
 * is passed back as its JSON string on the activity's UI thread, with no bean parsing.
 */
package cn.com.alvobex.old.api.news;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsTextRequest extends BaseApiFetcher {
    private FetchResultListener<String> callback;
    private HashMap<String, String> params;
    private Activity activity;

    public NewsTextRequest(Activity activity, HashMap<String, String> params,
                                 FetchResultListener<String> callback) {
        super(activity);
        this.callback = callback;
        this.params = params;
        this.activity = activity;
        // post() runs last, so the map and listener are already stored when getParams and onResult
        // read them.
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.messageTypeReadUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null when the response carries no object. The listener then receives null
                    // together with the fetcher's error, and anything it throws is caught and
                    // printed.
                    String text = null;
                    if (object != null) {
                        text = object.toString();
                    }
                    callback.onResult(text, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
