/*
 * Fetches a city-sort model with a GET to a URL the caller supplies. The reply is parsed by
 * JsonUtils2 and handed, with any error, to a FetchResultListener on the activity's UI thread. The
 * constructor stores its inputs and then starts the request itself.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.CitySortModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CitySortRequest extends BaseApiFetcher {

    private Activity activity;
    private String url;

    FetchResultListener<CitySortModel> callback;

    public CitySortRequest(Activity activity, String url, FetchResultListener<CitySortModel> callback) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // Null, because whatever query the request needs is already part of the caller's URL.
        return null;
    }

    @Override
    protected void onResult(final JSONObject  object, final JSONArray dataArray, final ErrorMsg error) {
        // runOnUiThread lets the listener touch views. The response stays null when no JSON object
        // came back, and the error is passed along in every case that reaches the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    CitySortModel response = null;
                    if (object != null) {
                        response = JsonUtils2.fromJson(CitySortModel.class, object.toString());
                    }
                    callback.onResult(response, error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
