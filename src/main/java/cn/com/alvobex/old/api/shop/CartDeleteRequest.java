/*
 * Posts a cart-deletion request from the constructor, with the given user id under user_id and the
 * cart id string under car_ids. The response body is never read: onResult always hands the
 * listener null data, so callers can judge the outcome only from the ErrorMsg.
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

public class CartDeleteRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<String> callback;
    private Map<String, String> params = new HashMap<>();

    public CartDeleteRequest(Activity activity, String userId, String carId,
                            FetchResultListener<String> callback){
        super(activity);
        this.activity = activity;
        this.callback = callback;
        params.put("user_id", userId);
        params.put("car_ids", carId);
        post();
    }
    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.carDelUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread with no try block, so an exception from the listener is
                // not caught here.
                callback.onResult(null, error);
            }
        });
    }
}
