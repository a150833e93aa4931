/*
 * Loads a list of NewsListBean with a GET whose query is built from the caller's map, and hands
 * the list back on the UI thread. The constructor saves the map and callback, then calls get().
 * Unlike the object-based calls, handler reads the JSON array and parses each element.
 */
package cn.com.alvobex.bayuwen.api.message;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.old.bean.NewsListBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListApi extends BaseApi{

    private Activity activity;
    private ResponseCallBack<List<NewsListBean>> listener;
    private HashMap<String, String> params;

    public NewsListApi(Activity activity, HashMap<String, String> params, ResponseCallBack<List<NewsListBean>> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // UrlUtil.getUrl merges params into the newsList endpoint.
        return UrlUtil.getUrl(UrlUtil.newsList(), params);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    /**
     * Only array is captured by the Runnable, so object needs no final modifier; any top-level
     * object is ignored.
     */
    @Override
    protected void handler(JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<NewsListBean> data = null;
                // A missing array gives null rather than an empty list, so the listener must
                // handle both null and empty results.
                if (array != null){
                    data = GsonUtil.parseJsonArray(NewsListBean.class, array.toString());
                }
                listener.result(data, errorMsg);
            }
        });
    }
}
