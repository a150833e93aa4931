/*
 * Fetches a message-type detail with a GET sent from the constructor, builds the URL with no query
 * map, and turns the response object into a NewsBean via JsonUtils2. onResult keeps a parse
 * failure from being silent: it replaces the fetcher's error with a new ErrorMsg describing a
 * parse error, so the listener is still called when parsing fails.
 */
package cn.com.alvobex.old.api.news;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.NewsBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailRequest extends BaseApiFetcher {

    private FetchResultListener<NewsBean> callback;

    private Activity activity;

    public NewsDetailRequest(Activity activity, FetchResultListener<NewsBean> listener){

        super(activity);

        this.activity = activity;

        this.callback = listener;

        get();
    }

    @Override
    protected String getUrl() {
        // No parameter map is given to the URL builder, and getParams also returns null, so the
        // request sends nothing caller-supplied.
        return ApiUrls.apiUrlWithParams(ApiUrls.messageTypePath(), null);
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parse or listener exceptions are printed; on a parse failure the listener
                // receives a null bean with a parse error.
                try {
                    NewsBean newsBean = null;
                    // Starts as the fetcher's error and is replaced only when JsonUtils2 throws,
                    // so a successful parse keeps the original error value.
                    ErrorMsg err = error;
                    if (object != null) {
                        try {
                            newsBean = JsonUtils2.fromJson(NewsBean.class, object.toString());
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    callback.onResult(newsBean, err);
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
