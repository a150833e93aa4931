/*
 * Fetches delivery tracking for the caller's query and delivers it as a TrackBean. The constructor
 * replaces the initial empty map with mParams and then calls the inherited get(). getUrl puts the
 * map into the query and getParams returns null. onResult runs on the UI thread, parses with
 * JsonUtils2, and turns a parse failure into a parse error for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.TrackBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackRequest extends BaseApiFetcher {
    private Activity activity;
    /**
     * The empty map created here is discarded when the constructor assigns mParams, so a null
     * mParams leaves params null.
     */
    private HashMap<String, String> params = new HashMap<>();
    private FetchResultListener<TrackBean> listener;

    public TrackRequest(Activity activity, HashMap<String, String> mParams, FetchResultListener<TrackBean> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.params = mParams;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.deliverTracePath(), params);
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        // The listener runs on the UI thread, with null data when response is null. If parsing
        // throws, it is called with null data and a parse error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TrackBean data = null;
                    ErrorMsg err = error;
                    if (response != null) {
                        try {
                            data = JsonUtils2.fromJson(TrackBean.class, response.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    // An exception thrown by the listener is caught by the outer try and printed.
                    listener.onResult(data, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
