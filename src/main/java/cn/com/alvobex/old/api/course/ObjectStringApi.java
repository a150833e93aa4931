/*
 * Posts the caller's parameters to the watch record address and passes the response object back as
 * JSON text on the UI thread, leaving any parsing to the listener. The fields are stored before
 * post() is called, and the array argument of onResult is not used.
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

public class ObjectStringApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<String> listener;


    public ObjectStringApi(Activity activity, HashMap<String, String> params, FetchResultListener<String> listener) {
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
        return ApiUrls.addWatchRecordUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when no object came back, so the listener then has only the error to go on.
                // There is no catch here, so an exception from the listener is not handled in this
                // method.
                String model = null;
                if (jsonObject != null){
                    model = jsonObject.toString();
                }
                listener.onResult(model, error);
            }
        });
    }
}
