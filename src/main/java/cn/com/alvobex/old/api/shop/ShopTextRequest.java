/*
 * Posts the caller's map to the self-pick info setting endpoint on construction. The response
 * object's raw JSON text goes to the listener on the UI thread, without being parsed into a bean.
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

public class ShopTextRequest extends BaseApiFetcher {

    private FetchResultListener<String> callback;
    private HashMap<String, String> params;
    private Activity activity;

    public ShopTextRequest(Activity appCompatActivity, HashMap<String, String> params,
                           FetchResultListener<String> callback) {
        super(appCompatActivity);
        this.callback = callback;
        this.params = params;
        this.activity = appCompatActivity;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.setSelfPickInfoUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when no object came back. With no try around the call, an exception from
                // the listener propagates out of run() on the UI thread.
                String text = null;
                if (object != null) {
                    text = object.toString();
                }
                callback.onResult(text, error);
            }
        });
    }
}
