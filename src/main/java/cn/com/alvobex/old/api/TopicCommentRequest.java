/*
 * Posts the caller's parameters to the topic comment address as soon as it is constructed. It
 * reports the outcome to the listener on the activity's UI thread without reading the response
 * body or array.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicCommentRequest extends BaseApiFetcher {

    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<String> listener;


    public TopicCommentRequest(Activity activity,
                               HashMap<String, String> params, FetchResultListener<String> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        // post() is called only after params and listener are set, because getParams returns
        // params and onResult calls the listener.
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        // The address is read from ApiUrls, so apiBaseUrl must already be initialised.
        return ApiUrls.topicCommentUrl();
    }


    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg
            info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listener gets "ss" when info is null or equal to "". Otherwise
                    // it gets null data together with the error.
                    if (info == null || info.equals("")) {
                        listener.onResult("ss", info);
                    } else {
                        listener.onResult(null, info);
                    }
                } catch (Exception excep) {
                    // Exceptions thrown from the listener are printed here and dropped.
                    excep.printStackTrace();
                }
            }
        });
    }
}
