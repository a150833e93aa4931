/*
 * POSTs a single value under the key params to the create-evaluate URL and hands the object result
 * back as raw JSON text. The constructor fills the map and calls post(). getParams returns that
 * map, and onResult gives the listener the text, or null when there is no object result, on the UI
 * thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single Param
 */
public class SingleParamStringRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<String> listener;
    /**
     * Package-private, unlike the other fields, and holds only the params key.
     */
    Map<String,String> params=new HashMap<>();

    public SingleParamStringRequest(Activity context, String jsonArray,
                                     FetchResultListener<String> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        // The whole argument is sent as one value. Nothing here parses it, checks it or splits it
        // into keys.
        params.put("params",jsonArray);
        // Called after the map and listener are set, since getParams and onResult read them.
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.createEvaluateUrl();
    }

    @Override
    protected void onResult(final JSONObject result, JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stays null when there is no object result, so the listener then receives only
                // the error.
                String resultStr = null;
                if (result != null) {
                    resultStr = result.toString();
                }
                listener.onResult(resultStr, error);
            }
        });
    }
}
