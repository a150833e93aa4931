/*
 * Sends a cancel request by PUT for one after-sales record and parses the response object into a
 * SalesCancelBean with fastjson. Its params map holds the uid from PassportManager and the record
 * id. That map serves as the request parameters and, through ApiUrls.mallUrlWithParams(), also
 * builds the URL. The result, null when the object is null, reaches the listener with the server's
 * ErrorMsg on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.SalesCancelBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

public class SalesCancelApi extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params = new HashMap<>();
    private FetchResultListener<SalesCancelBean> listener;

    public SalesCancelApi(Activity activity, long salesId, FetchResultListener<SalesCancelBean> listener) {
        super(activity);
        this.activity = activity;
        params.put("user_id", PassportManager.getInstance().getUserUid());
        // salesId is a long turned into decimal text, so 1024 becomes "1024".
        params.put("order_sales_id", "" + salesId);
        this.listener = listener;
        put();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.salesCancelPath(), params);
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SalesCancelBean salesBean = null;
                    if (object != null) {
                        salesBean = JSON.parseObject(object.toString(), SalesCancelBean.class);
                    }
                    listener.onResult(salesBean, msg);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }
}
