/*
 * Calls the order-done path with the caller's parameters and returns the reply as raw JSON text.
 * The same map builds the query URL in getUrl and is also returned by getParams. The constructor
 * calls the inherited get() once all fields are set.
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

public class TrackRawRequest extends BaseApiFetcher {

    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<String> listener;

    public TrackRawRequest(Activity activity,
                           HashMap<String, String> params,
                           FetchResultListener<String> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.orderDonePath(), params);
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No try wraps this block, so an exception thrown by the listener is not caught
                // here and propagates out of run on the UI thread.
                String data = null;
                if (response != null) {
                    data = response.toString();
                }
                listener.onResult(data, error);
            }
        });
    }
}
