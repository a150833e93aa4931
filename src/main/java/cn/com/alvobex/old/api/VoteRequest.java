/*
 * Posts the caller's parameters to the vote address as soon as it is constructed. It passes only
 * the error info to the listener on the activity's UI thread.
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

public class VoteRequest extends BaseApiFetcher {

    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<ErrorMsg> listener;


    public VoteRequest(Activity activity, HashMap<String, String> params, FetchResultListener<ErrorMsg> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.voteUrl();
    }


    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg
            info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The data argument is always null and the response body is ignored, so the
                // listener gets only info. There is no try block here, so an exception from the
                // listener propagates on the UI thread.
                listener.onResult(null, info);
            }
        });
    }
}
