/*
 * Posts the caller's map to the cart-add endpoint from the constructor and reports only the
 * ErrorMsg back. The listener always receives null data on the UI thread, whatever the response
 * body holds.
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

public class ShopActionRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<String> callback;
    private Map<String, String> params = new HashMap<>();

    public ShopActionRequest(Activity activity, HashMap<String, String> params,
                             FetchResultListener<String> callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        // Replaces the map made by the field initializer, so getParams returns exactly the
        // caller's map, including null if null was passed.
        this.params = params;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.carAddUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // There is no try block, so an exception from the listener propagates out of run()
                // on the UI thread.
                callback.onResult(null, error);
            }
        });
    }

}
