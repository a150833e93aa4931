/*
 * Posts a caller-supplied parameter map to the comments endpoint and hands the parsed result back
 * on the UI thread. The constructor stores the activity, params and listener before it calls
 * post(), so getParams(), getUrl() and onResult() find every field set. onResult() switches to the
 * activity's UI thread, parses the JSON object into a CommonModel and passes it to the listener
 * along with the error.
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
 *
 * 通用的传参数接口
 */
public class CommonParamsApi extends BaseApiFetcher {
    /**
     * Held by reference and returned unchanged by getParams(), so later changes the caller makes
     * to the map stay visible through it.
     */
    private HashMap<String, String> params;
    //listener
    private FetchResultListener<CommonModel> listener;
    private Activity activity;

    public CommonParamsApi(Activity activity, HashMap<String, String> params, FetchResultListener<CommonModel> listener) {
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
        return ApiUrls.commentsUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray jsonArray, ErrorMsg errorMsg) {
        // Parsing and the callback both run inside the posted Runnable; if parsing throws, the
        // exception is printed and the listener is not called.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Stays null when no JSON object arrived, so the listener then receives null
                    // together with whatever error came back.
                    CommonModel model = null;
                    if (object != null) {
                        model = JsonUtils2.fromJson(CommonModel.class, object.toString());
                    }
                    listener.onResult(model, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
