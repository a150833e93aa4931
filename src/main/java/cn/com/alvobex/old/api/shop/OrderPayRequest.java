/*
 * Starts payment for an existing order by posting order_id plus the optional continue_pay and
 * pay_channel fields, and delivers the reply as a ShopOrderpayBean. The constructor builds params
 * and then calls the inherited post(). getParams returns that map and getUrl returns the fixed pay
 * URL. onResult parses the reply with fastjson on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPayRequest extends BaseApiFetcher {
    private Activity activity;
    private Map<String, String> params = new HashMap<>();
    private FetchResultListener<ShopOrderpayBean> listener;

    public OrderPayRequest(Activity activity,
                           String order_id,
                           String continue_pay,
                           String pay_channel,
                           FetchResultListener<ShopOrderpayBean>listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        // order_id is stored even when it is null or empty. Only the two optional fields are
        // skipped when TextUtils.isEmpty is true.
        params.put("order_id", order_id);
        if (!TextUtils.isEmpty(continue_pay))
            params.put("continue_pay", continue_pay);
        if (!TextUtils.isEmpty(pay_channel))
            params.put("pay_channel", pay_channel);
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.orderPayUrl();
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShopOrderpayBean data = null;
                    // There is no inner try here. A parse failure goes to the outer catch and is
                    // printed, and the listener is not called.
                    if (response != null) {
                        data = JSON.parseObject(response.toString(), ShopOrderpayBean.class);
                    }
                    listener.onResult(data, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
