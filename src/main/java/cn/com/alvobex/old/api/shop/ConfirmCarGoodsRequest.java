/*
 * Turns cart items, or a single goods choice, into an order with a POST. The constructor copies
 * each non-empty string argument into the parameter map, adds address_id depending on picked_up,
 * always adds picked_up, and then calls post(). getUrl returns a fixed URL, so the map returned by
 * getParams holds all the data. onResult converts the object result on the UI thread with
 * JsonUtils2 into a ConfirmCarGoodsBean for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.ConfirmCarGoodsBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 提交
 * <p>
 * 购物车生成订单 取货地址
 */
public class ConfirmCarGoodsRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<ConfirmCarGoodsBean> listener;
    /**
     * Created empty and filled only by the constructor, so it holds just the non-empty values and
     * the picked_up flag.
     */
    private Map<String, String> params = new HashMap<>();

    public ConfirmCarGoodsRequest(Activity context, String ids, String balance, String goods_id, String goods_sku, String goods_total, String address_id, int picked_up, FetchResultListener<ConfirmCarGoodsBean> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank argument
        // leaves its key out of the map instead of sending an empty value. ids, balance, goods_id,
        // goods_sku and goods_total all follow this rule.
        if (!TextUtils.isEmpty(ids)) {
            params.put("ids", ids);
        }

        if (!TextUtils.isEmpty(balance)) {
            params.put("balance", balance);
        }

        if (!TextUtils.isEmpty(goods_id)) {
            params.put("goods_id", goods_id);
        }

        if (!TextUtils.isEmpty(goods_sku)) {
            params.put("goods_sku", goods_sku);
        }

        if (!TextUtils.isEmpty(goods_total)) {
            params.put("goods_total", goods_total);
        }
        // address_id is only sent when picked_up is 0
        if (picked_up == 0) {
            // Unlike the keys above, address_id is not checked for emptiness. A null address_id
            // with picked_up 0 is put into the map as a null value, which HashMap accepts.
            params.put("address_id", address_id);
        }
        // Added for every picked_up value. For example, 1 becomes "1", and address_id is then
        // absent.
        params.put("picked_up", String.valueOf(picked_up));

        // Sent only once the map is complete, since getParams returns this same map.
        this.post();
    }


    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.carGoodsUrl();
    }

    @Override
    protected void onResult(final JSONObject result, final JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null object result gives a null bean with the error. If
                    // JsonUtils2.fromJson throws, the exception is printed and the listener is
                    // called with a null bean and a parse error.
                    ConfirmCarGoodsBean bean = null;
                    ErrorMsg err = error;
                    if (result != null) {
                        try {
                            bean = JsonUtils2.fromJson(ConfirmCarGoodsBean.class, result.toString());
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    listener.onResult(bean, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
