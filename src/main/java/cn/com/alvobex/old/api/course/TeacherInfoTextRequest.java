/*
 * Posts the caller's map to the term-end endpoint when constructed and passes the response object
 * back to the listener as its raw JSON text, on the activity's UI thread. No bean parsing happens,
 * so callers read fields from the string themselves.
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

public class TeacherInfoTextRequest extends BaseApiFetcher {
    private FetchResultListener<String> callback;
    private HashMap<String, String> params;
    private Activity activity;

    public TeacherInfoTextRequest(Activity appCompatActivity, HashMap<String, String> params,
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
        return ApiUrls.termEndUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // There is no try block here, so an exception thrown by the listener escapes run()
                // on the UI thread. An absent object yields a null string alongside the fetcher's
                // error.
                String text = null;
                if (object != null) {
                    text = object.toString();
                }
                callback.onResult(text, error);
            }
        });
    }
}
