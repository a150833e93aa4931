/*
 * Starts a GET for the signed-in student's lectures from the constructor, with no parameters. The
 * reply's top-level array is parsed by JsonUtils2 into an ArrayList of SignLeactureModel on the UI
 * thread and passed to the listener with the error.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.model.SignLeactureModel;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the lectures given to the signed-in student (course/signlectures) by GET.
 */
public class SignLecturesApi extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<ArrayList<SignLeactureModel>> listener;

    public SignLecturesApi(Activity activity, FetchResultListener<ArrayList<SignLeactureModel>> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.signLecturesUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<SignLeactureModel> model = null;
                // Only the array is read; the object argument is ignored. A missing array leaves
                // the list null.
                if (jsonArray != null) {
                    model = JsonUtils2.fromJsonList(SignLeactureModel.class, jsonArray.toString());
                }
                listener.onResult(model, error);
            }
        });
    }

    @Override
    protected HashMap<String, String> getParams() {
        // The covariant HashMap return type is allowed because it narrows Map. Null means no
        // parameters are supplied.
        return null;
    }
}
