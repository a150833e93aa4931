/*
 * Posts the caller's parameters to the complaint address and hands the raw response object to the
 * listener as a JSON string on the UI thread, without parsing it into a model. The constructor
 * sets its fields before calling post().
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

public class JsonStringApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<String> listener;


    public JsonStringApi(Activity activity, HashMap<String, String> params, FetchResultListener<String> listener) {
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
        return ApiUrls.complainUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when no object came back; otherwise the object's text form, which the
                // listener must parse itself. The array argument is ignored, so an array-only
                // response also yields null.
                String model=null;
                if(jsonObject!=null){
                    model = jsonObject.toString();
                }

                listener.onResult(model, error);


            }
        });
    }
}
