/*
 * Sends a caller-built parameter map with a PUT to the collect-cancel URL and returns the object
 * result as raw JSON text rather than a bean. getParams hands back the caller's map unchanged.
 * onResult runs on the UI thread and gives the listener the text, or null when there is no object
 * result, along with the error.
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

/***
 * 返回一个String
 *
 */
public class ParamsStringRequest extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<String> listener;

    public ParamsStringRequest(Activity context, HashMap<String,String> params,
                               FetchResultListener<String> listener) {
        super(context);
        this.activity = context;
        // The caller's map is kept by reference, not copied.
        this.params=params;
        this.listener = listener;
        // Called after all fields are set, because getParams and onResult read them.
        put();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.collectCancelUrl();
    }

    @Override
    protected void onResult(final JSONObject result, JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The try block covers only toString and the listener call. An exception is
                // printed, and if it came from toString the listener is not called.
                try {
                    String resultStr=null;
                    if (result != null) {
                        resultStr= result.toString();
                    }
                    listener.onResult(resultStr, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
