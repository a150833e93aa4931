/*
 * Sends a DELETE with no parameters to the recent-search delete URL. The constructor only stores
 * the activity and listener before calling delete(), and getParams returns null. onResult moves to
 * the UI thread and passes the object result's JSON text, or null when it is absent, to the
 * listener along with the error.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 无参数删除的时候执行
 *
 */
public class NoParamStringRequest extends BaseApiFetcher {

    private Activity activity;
    private FetchResultListener<String> listener;

    public NoParamStringRequest(Activity context, FetchResultListener<String> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        // Called last, so the activity and listener are set before onResult can read them.
        delete();
    }


    @Override
    protected String getUrl() {
        // The URL is fixed, so every instance targets the same endpoint.
        return ApiUrls.recentSearchDeleteUrl();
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

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
