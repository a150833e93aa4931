/*
 * Posts the caller's map to the cart-update endpoint when constructed. The response body is
 * ignored, and the listener gets null data with the fetcher's ErrorMsg on the UI thread.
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

public class ShopOrderRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<String> callback;
    private Map<String, String> params = new HashMap<>();

    public ShopOrderRequest(Activity activity, Map<String, String> params,
                              FetchResultListener<String> callback){
        super(activity);
        this.activity = activity;
        this.callback = callback;
        // The caller's Map replaces the initializer's empty HashMap. Because it is kept by
        // reference, later edits by the caller are visible to getParams.
        this.params = params;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.carUpdateUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null, error);
            }
        });
    }
}
