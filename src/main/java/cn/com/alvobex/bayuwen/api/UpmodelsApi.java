/*
 * Fetches a list of UpmodelsModel entries from the fixed address given by UrlUtil.Getupmodels. The
 * constructor stores the address and callback and starts a GET, getUrl returns that address, and
 * handler parses the returned JSON array on the activity's UI thread before passing it, or null,
 * to the callback with any error.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.UpmodelsModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpmodelsApi extends BaseApi {

    ResponseCallBack<List<UpmodelsModel>> listener;
    private Activity activity;
    private String url;

    /**
     * No query parameters are added, so every instance requests the same address.
     */
    public UpmodelsApi(Activity activity, ResponseCallBack<List<UpmodelsModel>> callBack) {
        super(activity);
        this.activity = activity;
        this.url = UrlUtil.Getupmodels();
        listener = callBack;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<UpmodelsModel> models = null;
                if (array != null) {
                    models = GsonUtil.parseJsonArray(UpmodelsModel.class, array.toString());
                }
                listener.result(models, errorMsg);
            }
        });
    }

}
