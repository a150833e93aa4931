/*
 * Posts the caller's map to the personal-message read endpoint on construction and reports the
 * response object to the listener as raw JSON text on the UI thread.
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

public class NewsRawRequest extends BaseApiFetcher {
    private FetchResultListener<String> callback;
    private HashMap<String, String> params;
    private Activity activity;

    /**
     * The fields are set before post() because getParams and onResult read them.
     */
    public NewsRawRequest(Activity activity, HashMap<String, String> params,
                          FetchResultListener<String> callback){
        super(activity);

        this.callback = callback;
        this.params = params;
        this.activity = activity;
        post();
    }
    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.personalMessageReadUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null when the response has no object. The surrounding try catches and prints
                    // anything the listener throws, so it cannot escape onto the UI thread.
                    String newsBean = null;
                    if (object != null) {
                        newsBean = object.toString();
                    }
                    callback.onResult(newsBean, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
