/*
 * Posts an order from caller-built params to the order-create address. The response object is
 * parsed into OrderModel with fastjson on the activity's UI thread and handed to the callback
 * along with the error.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.model.OrderModel;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建订单（渠道、余额、学员、商品类型）
 */
public class CreateOrderApi extends BaseApiFetcher {

    private Activity activity;
    /**
     * The caller's map is kept as passed and returned from getParams, so its contents are exactly
     * what gets sent.
     */
    private HashMap<String, String> params;
    private FetchResultListener<OrderModel> callback;

    public CreateOrderApi(Activity activity, HashMap<String, String> params, FetchResultListener<OrderModel> callback) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.orderCreateUrl();
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing object gives a null order. The order and the error are passed
                // independently, so callers should check the error first.
                OrderModel order = object != null ? JSON.parseObject(object.toString(), OrderModel.class) : null;
                callback.onResult(order, error);
            }
        });
    }
}
