/*
 * Fetches the progress of one after-sales record by GET and parses the response object into a
 * SalesProgressBean with fastjson. The params map holds the uid from PassportManager and the
 * record id. It is returned by getParams() and also given to ApiUrls.mallUrlWithParams() to build
 * the URL. The listener gets the bean, or null for a null object, along with the server's ErrorMsg
 * on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.SalesProgressBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

public class SalesProgressApi extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params = new HashMap<>();
    private FetchResultListener<SalesProgressBean> listener;

    public SalesProgressApi(Activity activity, long salesId, FetchResultListener<SalesProgressBean> listener) {
        super(activity);
        this.activity = activity;
        params.put("user_id", PassportManager.getInstance().getUserUid());
        // get() is called right after, and getUrl() reads this map, so both entries must be in
        // place first.
        params.put("order_sales_id", "" + salesId);
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.salesProgressPath(), params);
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SalesProgressBean salesProgressBean = null;
                    if (object != null) {
                        salesProgressBean = JSON.parseObject(object.toString(), SalesProgressBean.class);
                    }
                    listener.onResult(salesProgressBean, msg);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

    }
}
