/*
 * Fetches ZgwBean data with a GET whose query is built from the caller's map, and delivers it on
 * the UI thread. The constructor saves the map and callback, then calls get(). getUrl combines the
 * endpoint with params through UrlUtil.getUrl, and handler parses the response object.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.ZgwBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgwRecordApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<ZgwBean> listener;
    private HashMap<String, String> params;

    public ZgwRecordApi(Activity activity, HashMap<String, String> params, ResponseCallBack<ZgwBean> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getUrl(UrlUtil.getZgwRecord(), params);
    }

    @Override
    protected Map<String, String> getPostParams() {
        // GET sends no body, so there are no post parameters.
        return null;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZgwBean data = null;
                // A null object leaves data null; the listener is called either way, together with
                // errorMsg.
                if (object != null){
                    data = GsonUtil.parseJson(ZgwBean.class, object.toString());
                }
                listener.result(data, errorMsg);
            }
        });
    }
}
