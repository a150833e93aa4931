/*
 * Posts a caller-supplied parameter map to the courseware endpoint and returns the parsed
 * CommonModel on the UI thread. The constructor sets the activity, params and listener before
 * post(), so getParams() and onResult() find them ready. onResult() switches to the activity's UI
 * thread, turns the JSON object into a CommonModel and passes it to the listener along with the
 * error.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用的传参数接口
 */
public class ParamsCommonApi extends BaseApiFetcher {
    /**
     * Held by reference and returned unchanged by getParams(); changes the caller makes to the map
     * remain visible through it.
     */
    private HashMap<String, String> params;
    //listener
    private FetchResultListener<CommonModel> listener;
    private Activity activity;

    public ParamsCommonApi(Activity activity, HashMap<String, String> params, FetchResultListener<CommonModel> listener) {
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
        return ApiUrls.courseWareUrl();
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {

        // Parsing happens on the UI thread inside the Runnable; an exception there is printed and
        // the listener is skipped.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Stays null when no JSON object arrived, so the listener then gets only the
                    // error.
                    CommonModel model = null;
                    if (jsonObject != null) {
                        model = JsonUtils2.fromJson(CommonModel.class, jsonObject.toString());
                    }
                    listener.onResult(model, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
