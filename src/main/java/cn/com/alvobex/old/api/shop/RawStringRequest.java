/*
 * Calls the order delay-done path with the caller's parameters and hands the raw JSON text back to
 * a listener. The same map builds the query URL in getUrl and is also returned from getParams. The
 * constructor stores the map and then calls the inherited get(); onResult runs on the UI thread.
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

public class RawStringRequest extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<String> listener;

    public RawStringRequest(Activity activity,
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
        return ApiUrls.mallUrlWithParams(ApiUrls.orderDelayDonePath(), params);
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = null;
                    if (response != null) {
                        // Nothing is parsed. The listener receives response.toString(), or null
                        // when response is null, along with the error as received.
                        data = response.toString();
                    }
                    // An exception thrown by the listener is caught below and printed.
                    listener.onResult(data, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
