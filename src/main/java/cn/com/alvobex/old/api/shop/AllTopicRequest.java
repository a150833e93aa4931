/*
 * Fetches one page of topics and hands it to a listener as a ShopAllTopicBean. The constructor
 * stores the activity, listener and page number and only then calls the inherited get(), so page
 * is already set when getUrl builds the query. onResult moves to the activity's UI thread, parses
 * the JSON with JsonUtils2 and passes the data and error together to the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ShopAllTopicBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllTopicRequest extends BaseApiFetcher {
    private Activity activity;

    private FetchResultListener<ShopAllTopicBean> listener;
    /**
     * Page number that getUrl appends as the only query value; the constructor overwrites the
     * initial 0 with its pager argument.
     */
    private int page = 0;

    public AllTopicRequest(Activity activity, int pager, FetchResultListener<ShopAllTopicBean> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        this.page = pager;
        get();
    }

    @Override
    protected String getUrl() {
        // The page travels in the URL itself. For example, page 3 gives the allSpecialUrl result
        // followed by ?page=3, which is why getParams has no map to return.
        String url = ApiUrls.allSpecialUrl() + "?page=" + page;
        return url;
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        // A null response gives null data. A parse failure is printed and gives null data with a
        // parse error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShopAllTopicBean data = null;
                    ErrorMsg err = error;
                    if (response != null) {
                        try {
                            data = JsonUtils2.fromJson(ShopAllTopicBean.class, response.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    // This call sits inside the outer try, so an exception thrown by the listener
                    // is printed and does not escape run.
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
