/*
 * Posts the caller's parameters to the performance confirmation add address and never reads the
 * response body. The listener gets an empty string together with the incoming error, on the UI
 * thread.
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

public class ErrorOnlyApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<String> listener;

    public ErrorOnlyApi(Activity activity, HashMap<String, String> params, FetchResultListener<String> listener){
        super(activity);
        this.activity=activity;
        this.params=params;
        this.listener=listener;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.performanceConfirmAddUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The empty string is fixed, so the error is the only outcome the listener can act
                // on. There is no catch here, so an exception from the listener is not handled in
                // this method.
                listener.onResult("", error);

            }
        });


    }
}
