/*
 * Posts the caller's parameters to the appraise address and returns the raw response object as a
 * JSON string to the listener on the UI thread. The constructor assigns the activity, params and
 * listener before calling post(), and getParams hands back that same map.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RawJsonApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<String> listener;
    public RawJsonApi(Activity activity, HashMap<String, String> params, FetchResultListener<String> listener){
        super(activity);
        this.activity= activity;
        this.params= params;
        this.listener= listener;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }
    @Override
    protected String getUrl() {
        return ApiUrls.appraiseUrl();
    }
    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when the response held no object. The array argument is never read, so an
                // array-only response also yields null.
                String model=null;
                if(jsonObject!=null){
                    model = jsonObject.toString();
                }
                listener.onResult(model, error);
            }
        });
    }
}
