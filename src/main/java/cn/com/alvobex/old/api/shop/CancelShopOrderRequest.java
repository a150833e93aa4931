/*
 * Cancels a shop order with a POST. The caller builds the whole parameter map, and getParams hands
 * it back. getUrl returns the fixed order-cancel URL with no query. onResult moves to the UI
 * thread, parses the object result with fastjson into a CanceShoplOrderBean and passes it and an
 * error to the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.CanceShoplOrderBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 取消订单请求
 *
 */
public class CancelShopOrderRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<CanceShoplOrderBean> listener;
    private HashMap<String, String> params;

    public CancelShopOrderRequest(Activity context, HashMap<String, String> params,
                                  FetchResultListener<CanceShoplOrderBean> listener) {
        super(context);

        this.activity = context;
        // The caller's map is kept by reference, not copied, and getParams returns it as-is.
        this.params = params;
        this.listener = listener;
        // post() is called only after every field is set, because getParams, getUrl and onResult
        // read them.
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.orderCancelUrl();
    }

    @Override
    protected void onResult(final JSONObject result, JSONArray results, final ErrorMsg error) {
        // The listener always runs on the activity's UI thread, whichever thread delivered the
        // result.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null object result gives a null bean with the error; a parse exception is
                    // printed and the listener gets a null bean with a parse error.
                    CanceShoplOrderBean bean = null;
                    // err stays the incoming error unless parsing throws. In that case it is
                    // replaced by a new ErrorMsg.
                    ErrorMsg err = error;
                    if (result != null) {
                        try {
                            bean = JSON.parseObject(result.toString(), CanceShoplOrderBean.class);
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
