/*
 * Places a shop order by sending order fields with the inherited post() and reports the created
 * order as a ShopCreateOrderBean. The constructor builds the whole parameter map and then posts,
 * so getParams just returns that map and getUrl returns the fixed order-create URL. Items come
 * from cart ids or from a single goods id with sku and quantity, and each of these is included
 * only when it is non-empty. The reply is parsed with JsonUtils2 on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.ShopCreateOrderBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

public class CreateOrderRequest extends BaseApiFetcher {
    private Activity activity;
    /**
     * Form fields for the post. The constructor fills them completely before post() runs.
     */
    private Map<String, String> params = new HashMap<>();
    private FetchResultListener<ShopCreateOrderBean> listener;

    public CreateOrderRequest(Activity activity,
                              String cartIds,  //购物车
                              String balance,
                              String goods_id,//单个商品
                              String goods_sku,//商品sku
                              String goods_total,//商品数量
                              String addressId, //地址id
                              int orderType, //订单类型
                              int paychannel,//支付渠道
                              int isHomeDelive,//是否上门
                              FetchResultListener<ShopCreateOrderBean>listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        // user_id, address_id, order_type, order_from, pay_channel and picked_up are always put in
        // the map. The other keys depend on their arguments.
        params.put("user_id", PassportManager.getInstance().getUserUid());
        // TextUtils.isEmpty treats both null and "" as empty, so a null or blank cartIds omits
        // car_ids instead of sending an empty value.
        if (!TextUtils.isEmpty(cartIds))
            params.put("car_ids", cartIds);
        if (!TextUtils.isEmpty(goods_id))
            params.put("goods_id", goods_id);
        if (!TextUtils.isEmpty(goods_sku))
            params.put("goods_sku", goods_sku);
        if (!TextUtils.isEmpty(goods_total))
            params.put("goods_total", goods_total);
        // This is put unconditionally, so a null addressId is stored as a null value in the map.
        params.put("address_id", addressId);
        // The int arguments are sent as decimal strings; for example, orderType 1 becomes "1".
        params.put("order_type", String.valueOf(orderType));
        // A constant that no constructor argument can change.
        params.put("order_from", "2");
        params.put("pay_channel", String.valueOf(paychannel));
        // The amount of balance to use is sent under the key balance.
        if (!TextUtils.isEmpty(balance))
            params.put("balance", balance);
        // The isHomeDelive int is sent under the key picked_up, converted with String.valueOf.
        params.put("picked_up", String.valueOf(isHomeDelive)); //上门取货

        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallOrderCreateUrl();
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        // A null response gives the listener null data. If parsing throws, the exception is
        // printed and the listener gets null data with a parse error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShopCreateOrderBean data = null;
                    ErrorMsg err = error;
                    if (response != null) {
                        try {
                            data = JsonUtils2.fromJson(ShopCreateOrderBean.class, response.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    // An exception from the listener is caught by the outer try and only printed.
                    listener.onResult(data, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
