/*
 * Fetches delivery details for a query map supplied by the caller and returns them as a
 * DeliverDetailBean. The caller's map replaces the field's initial empty map and is used only to
 * build the URL in getUrl, while getParams returns null. The constructor sets the fields and then
 * calls the inherited get(). onResult parses with JsonUtils2 on the UI thread and reports a parse
 * failure as an error.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.DeliverDetailBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliverDetailRequest extends BaseApiFetcher {
    private Activity activity;
    /**
     * Starts as an empty map, but the constructor always replaces it with mParams. That map is
     * kept by reference.
     */
    private HashMap<String, String> params = new HashMap<>();
    private FetchResultListener<DeliverDetailBean> listener;

    public DeliverDetailRequest(Activity activity, HashMap<String, String> mParams, FetchResultListener<DeliverDetailBean> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        params = mParams;
        get();
    }

    @Override
    protected String getUrl() {
        // Each of the caller's keys and values goes into the query through mallUrlWithParams.
        return ApiUrls.mallUrlWithParams(ApiUrls.deliverDetailPath(), params);
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        // Runs the listener on the UI thread, with null data when response is null. A parse
        // failure is printed and the listener gets null data with a parse error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DeliverDetailBean data = null;
                    ErrorMsg err = error;
                    if (response != null) {
                        try {
                            data = JsonUtils2.fromJson(DeliverDetailBean.class, response.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    listener.onResult(data, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns null. The only request values are the ones mallUrlWithParams put into the URL.
        return null;
    }
}
