/*
 * Sends return shipping details for one after-sales record by POST and parses the response object
 * into a RefoundFillResult with fastjson. The same params map, holding the uid from
 * PassportManager.getUserUid(), is returned by getParams() and also passed to
 * ApiUrls.mallUrlWithParams() to build the URL. The listener gets the result, or null when the
 * object is null, together with the server's ErrorMsg on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.RefoundFillResult;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

public class RefundFillApi extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params = new HashMap<>();

    private FetchResultListener<RefoundFillResult> listener;

    public RefundFillApi(Activity activity, long salesId, String company, String number, String phone, FetchResultListener<RefoundFillResult> listener) {
        super(activity);
        this.activity = activity;
        params.put("user_id", PassportManager.getInstance().getUserUid());
        params.put("order_sales_id", "" + salesId);
        // Concatenating with "" turns a null argument into the text "null", so each of these
        // values is a non-null string.
        params.put("express_company", "" + company);
        params.put("express_number", "" + number);
        params.put("telephone", "" + phone);
        this.listener = listener;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.salesExpressPath(), params);
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RefoundFillResult result = null;
                    if (object != null) {
                        result = JSON.parseObject(object.toString(), RefoundFillResult.class);
                    }
                    listener.onResult(result, msg);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

    }
}
