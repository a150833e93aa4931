/*
 * GETs the personal message list, placing the caller's map into the URL through apiUrlWithParams,
 * and turns the response array into a list of NewsListBean for the listener on the UI thread. The
 * map reaches the request only through getUrl, because getParams returns null. A parse failure
 * still reaches the listener, as a null list with a fresh ErrorMsg describing the parse error.
 */
package cn.com.alvobex.old.api.news;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.NewsListBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListRequest extends BaseApiFetcher {

    private HashMap<String,String> params;

    private FetchResultListener<List<NewsListBean>> callback;

    private Activity activity;

    /**
     * The map is stored by reference, not copied, so getUrl builds the URL from whatever it holds
     * when called.
     */
    public NewsListRequest(Activity activity, HashMap<String, String> _params,
                           FetchResultListener<List<NewsListBean>> listener){
        super(activity);

        this.activity = activity;

        this.params = _params;

        this.callback = listener;

        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.apiUrlWithParams(ApiUrls.personalListPath(), params);
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NewsListBean> newsListBean = null;
                    ErrorMsg err = error;
                    // Only the array argument is parsed, so a response that is not a top-level
                    // array leaves the list null. A parse failure gives null with a parse error.
                    if (array != null) {
                        try {
                            newsListBean = JsonUtils2.fromJsonList(NewsListBean.class, array.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A new ErrorMsg replaces the fetcher's error here, so the listener
                            // sees the parse failure rather than the error value the fetcher
                            // passed in.
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    callback.onResult(newsListBean, err);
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
