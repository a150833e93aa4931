/*
 * Posts form fields supplied by the caller to topicVoteUrl() and reports success to a string
 * listener on the activity's UI thread. The constructor starts the POST, and the reply body is
 * never read.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostStringRequest extends BaseApiFetcher {

    private Activity activity;
    /**
     * The caller's map as given; it is what getParams returns.
     */
    private HashMap<String, String> params;
    private FetchResultListener<String> callback;

    public PostStringRequest(Activity activity, HashMap<String, String> params, FetchResultListener<String> callback) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        // The URL is computed on each call rather than stored in a field.
        return ApiUrls.topicVoteUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray result, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When this check fails the listener is not called at all, so a failed post
                    // produces no callback.
                    if (error == null||error.equals("")){
                        callback.onResult("ss", error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
