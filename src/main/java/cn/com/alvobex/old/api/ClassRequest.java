/*
 * Loads one class's details with a GET to transferCourseDetailUrl() filtered by kid. The object is
 * parsed with JsonUtils2 into a ClassModel and handed, with any error, to the listener on the
 * activity's UI thread. The constructor starts the request as soon as its fields are stored.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.ClassModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassRequest extends BaseApiFetcher {

    private Activity activity;
    private String url;
    private FetchResultListener<ClassModel> callback;

    public ClassRequest(Activity activity, String kid, FetchResultListener<ClassModel> callback) {
        super(activity);
        this.activity = activity;
        // kid is appended as given, e.g. kid "12" gives transferCourseDetailUrl() + "?kid=12".
        this.url = ApiUrls.transferCourseDetailUrl()+"?kid="+kid;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // Null, because kid is sent in the URL rather than as a parameter.
        return null;
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    ClassModel response = null;
                    // A missing object gives the callback null; a parse failure is caught below,
                    // and then the callback is not called.
                    if (object != null) {
                        response = JsonUtils2.fromJson(ClassModel.class, object.toString());
                    }
                    callback.onResult(response, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
