/*
 * Searches UpmodelsSearchModel entries by several filters over GET. The constructor appends all
 * filters to the search address from UrlUtil and starts the request, getUrl returns that address,
 * and handler parses the JSON array into a list on the UI thread for the callback.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.UpmodelsSearchModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpmodelsSearchApi extends BaseApi {

    ResponseCallBack<List<UpmodelsSearchModel>> listener;
    private Activity activity;
    private String url;

    /**
     * Parameter order differs from query order: time is passed first but sent last, and section is
     * sent under the key users.
     */
    public UpmodelsSearchApi(Activity activity, String time, String online, String type, String term, String section, String school, ResponseCallBack<List<UpmodelsSearchModel>> callBack) {
        super(activity);
        this.activity = activity;
        this.url = UrlUtil.GetupmodelsSearch();
        // Values go in as given, unencoded; a null filter becomes the text "null", so online null
        // gives "?online=null&type=...".
        url += "?online=" + online + "&type=" + type + "&term=" + term + "&users=" + section + "&school=" + school + "&time=" + time;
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
                ArrayList<UpmodelsSearchModel> models = null;
                if (array != null) {
                    models = GsonUtil.parseJsonArray(UpmodelsSearchModel.class, array.toString());
                }
                listener.result(models, errorMsg);
            }
        });
    }
}
