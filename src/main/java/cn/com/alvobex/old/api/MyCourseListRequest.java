/*
 * Fetches the user's course list with a GET to myCoursesListUrl() filtered by kid. The object is
 * parsed with JsonUtils2 into a MyCourseListModel and handed, with any error, to the listener on
 * the activity's UI thread. The constructor starts the request once its fields are stored.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MyCourseListModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCourseListRequest extends BaseApiFetcher {

    private Activity activity;
    private String url;

    FetchResultListener<MyCourseListModel> callback;

    public MyCourseListRequest(Activity activity,String kid, FetchResultListener<MyCourseListModel> callback) {
        super(activity);
        this.activity = activity;
        // kid is appended as given, e.g. kid "5" gives myCoursesListUrl() + "?kid=5".
        this.url = ApiUrls.myCoursesListUrl()+"?kid="+kid;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // Null, because kid travels in the URL.
        return null;
    }

    @Override
    protected void onResult(final JSONObject  object, final JSONArray dataArray, final ErrorMsg error) {
        // The response stays null when no object came back; parse or callback exceptions are only
        // printed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    MyCourseListModel response = null;
                    if (object != null) {
                        response = JsonUtils2.fromJson(MyCourseListModel.class, object.toString());
                    }
                    callback.onResult(response, error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
