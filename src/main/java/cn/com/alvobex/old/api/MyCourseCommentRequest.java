/*
 * Posts a course comment, with form fields supplied by the caller, to myCoursesCommentUrl(). The
 * parsed MyCourseCommentModel is delivered with any error to a listener on the activity's UI
 * thread. The constructor starts the POST itself once url, params and callback are stored.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MyCourseCommentModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCourseCommentRequest extends BaseApiFetcher {

    private Activity activity;
    private String url;
    /**
     * The empty map from this initializer is replaced by the caller's map in the constructor, so
     * getParams returns exactly what the caller passed.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    FetchResultListener<MyCourseCommentModel> callback;

    public MyCourseCommentRequest(Activity activity, HashMap<String, String> params, FetchResultListener<MyCourseCommentModel> callback) {
        super(activity);
        this.activity = activity;
        this.url = ApiUrls.myCoursesCommentUrl();
        this.params = params;
        this.callback = callback;
        // Called last, after the fields that getUrl and getParams read are set.
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        // A missing object yields null; any exception while parsing or inside the callback is only
        // printed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    MyCourseCommentModel response = null;
                    if (object != null) {
                        response = JsonUtils2.fromJson(MyCourseCommentModel.class, object.toString());
                    }
                    callback.onResult(response, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
