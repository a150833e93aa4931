/*
 * Fetches wish information with a GET as soon as it is constructed and delivers a WishInfoBean to
 * a FetchResultListener on the activity's UI thread. No request parameters are used: getParams
 * returns null, and the URL comes from ApiUrls.wishInfoUrl alone.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.bean.WishInfoBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishInfoRequest extends BaseApiFetcher {


    private Activity activity;
    private FetchResultListener<WishInfoBean> callback;

    public WishInfoRequest(Activity activity, FetchResultListener<WishInfoBean> callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.wishInfoUrl();
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray dataArray, final ErrorMsg errMsg) {
        // Parsing and the callback both run inside this Runnable, so the listener is always
        // invoked on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WishInfoBean result = null;
                    // A null body means a null result paired with errMsg. If JsonUtils2 throws,
                    // the catch prints the trace and no callback follows.
                    if(object != null) {
                        result = JsonUtils2.fromJson(WishInfoBean.class, object.toString());
                    }
                    callback.onResult(result, errMsg);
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
