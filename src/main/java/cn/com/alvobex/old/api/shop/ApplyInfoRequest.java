/*
 * Submits an after-sales application. The constructor puts the user's uid, the order line id, the
 * quantity total, the sales type and the sales reason into one map as strings, then calls get().
 * getUrl builds the mall URL from that map and the application path, and getParams returns the
 * same map. onResult runs on the UI thread and parses the object result with fastjson into an
 * ApplyInfoBean for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ApplyInfoBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

/***
 * 提交申请售后请求
 */
public class ApplyInfoRequest extends BaseApiFetcher {
    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;
    private FetchResultListener<ApplyInfoBean> listener;

    public ApplyInfoRequest(Activity context, long order_detail_id, int total, int sales_type,
                            int sales_reason, FetchResultListener<ApplyInfoBean> listener) {
        super(context);
        this.activity = context;
        params.put("user_id", PassportManager.getInstance().getUserUid());
        params.put("order_detail_id", order_detail_id + "");
        // The ints are sent as decimal text, e.g. total 2 becomes "2". The sales_type and
        // sales_reason codes are passed through without any check here.
        params.put("total", total + "");
        params.put("sales_type", sales_type + "");
        params.put("sales_reason", sales_reason + "");

        // The listener is set before get(), since onResult reads it.
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.salesApplyInfoPath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplyInfoBean bean = null;
                    if (result != null) {
                        // A parse failure has no catch of its own here. It jumps to the outer
                        // catch, is printed, and the listener is not called for this response.
                        bean = JSON.parseObject(result.toString(), ApplyInfoBean.class);
                    }
                    listener.onResult(bean, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
