/*
 * Fetches the FM details from appsFmUrl() with a GET request and passes an FmBean to the listener
 * on the UI thread. The constructor stores the activity and listener and then calls get().
 * onResult() parses the JSON object when one is present and reports the result to the listener,
 * passing null if parsing fails.
 */
package cn.com.alvobex.old.api.fm;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.FmBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * fm详情
 */
public class FmDetailApi extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<FmBean> listener;

    public FmDetailApi(Activity activity, FetchResultListener<FmBean> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.appsFmUrl();
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    FmBean model = null;
                    if (jsonObject != null) {
                        model = JsonUtils2.fromJson(FmBean.class, jsonObject.toString());
                    }
                    listener.onResult(model, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing throws, the listener still gets a call with null and the incoming
                    // error. An exception thrown by the listener itself also lands here and leads
                    // to a second call.
                    listener.onResult(null, errorMsg);
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

}
