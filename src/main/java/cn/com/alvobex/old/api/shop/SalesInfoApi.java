/*
 * Fetches the details of one after-sales record by GET and parses the response object into a
 * SalesInfoBean with fastjson. The params map carries the uid from PassportManager and the record
 * id, and is both returned by getParams() and passed to ApiUrls.mallUrlWithParams() for the URL.
 * The listener gets the bean, or null for a null object, with the server's ErrorMsg on the UI
 * thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.SalesInfoBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

public class SalesInfoApi extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params = new HashMap<>();
    private FetchResultListener<SalesInfoBean> listener;

    public SalesInfoApi(Activity activity, long salesId, FetchResultListener<SalesInfoBean> listener) {
        super(activity);
        this.activity = activity;
        params.put("user_id", PassportManager.getInstance().getUserUid());
        // Both entries must be set before get() runs, since getUrl() builds the URL from this map.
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
        return ApiUrls.mallUrlWithParams(ApiUrls.salesInfoPath(), params);
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SalesInfoBean salesInfoBean = null;
                    if (object != null) {
                        salesInfoBean = JSON.parseObject(object.toString(), SalesInfoBean.class);
                    }
                    listener.onResult(salesInfoBean, msg);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

    }
}
