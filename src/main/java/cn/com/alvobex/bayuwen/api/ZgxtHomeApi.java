/*
 * Loads course home data from UrlUtil.GetCourseZhuGexuetang() with a GET and returns it as a
 * ZgxtHomeModel. The main constructor stores the callback and calls get(). The second constructor
 * wraps a FetchResultListener in a ResponseCallBack and delegates to the first, so both paths
 * share one handler().
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ZgxtHomeModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgxtHomeApi extends BaseApi {

    private String url;
    private Activity activity;
    ResponseCallBack<ZgxtHomeModel> listener;

    public ZgxtHomeApi(Activity activity, ResponseCallBack<ZgxtHomeModel> listener) {
        super(activity);
        this.activity = activity;
        url = UrlUtil.GetCourseZhuGexuetang();
        this.listener = listener;
        get();
    }

    // For callers that pass a ResultCallback (FetchResultListener) instead.
    public ZgxtHomeApi(Activity activity, final FetchResultListener<ZgxtHomeModel> callback) {
        // The adapter forwards model and errorMsg unchanged to onResult, which therefore runs on
        // the UI thread like any result() call from handler().
        this(activity, new ResponseCallBack<ZgxtHomeModel>() {
            @Override
            public void result(ZgxtHomeModel model, ErrorMsg errorMsg) {
                callback.onResult(model, errorMsg);
            }
        });
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZgxtHomeModel m = null;
                if (json != null) {
                    // A null json reaches both kinds of callback as a null model.
                    m = GsonUtil.parseJson(ZgxtHomeModel.class, json.toString());
                }
                listener.result(m, errorMsg);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
