package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.WorkListModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the caller's params (the course's "kid") to the homework list and returns the course with
 * its lessons' homework as a WorkListModel, on the UI thread; null when no object came back.
 */
public class WorkListRequest extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<WorkListModel> listener;

    public WorkListRequest(Activity activity, HashMap<String, String> params, FetchResultListener<WorkListModel> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.jobListUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, JSONArray jsonArray, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WorkListModel model = null;
                if (jsonObject != null) {
                    model = new Gson().fromJson(jsonObject.toString(), WorkListModel.class);
                }
                listener.onResult(model, errorMsg);
            }
        });
    }
}
