/*
 * Loads the course listing from UrlUtil.GetAppsCourse() with a plain GET and no query parameters.
 * It parses the reply into an XuankeHomeModel and gives it to the callback on the UI thread.
 * Construction sends the request, so callers just create the object and wait for result().
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XuankeApi extends BaseApi {

    private String url;
    private Activity activity;
    ResponseCallBack<XuankeHomeModel> listener;

    public XuankeApi(Activity activity, ResponseCallBack<XuankeHomeModel> listener) {
        super(activity);
        this.activity = activity;
        url = UrlUtil.GetAppsCourse();
        // listener is set before get() because handler() calls it when the reply arrives.
        this.listener = listener;
        get();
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
                XuankeHomeModel m = null;
                if (json != null) {
                    m = GsonUtil.parseJson(XuankeHomeModel.class, json.toString());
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
