/*
 * Fetches a list of shop orders for the caller's query map and delivers it as a ShopOrderListBean.
 * The params map is stored as given and used only by getUrl to build the query; getParams returns
 * null. The constructor calls the inherited get() after assigning the fields, and onResult parses
 * the JSON with fastjson on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopOrderListRequest extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<ShopOrderListBean> listener;

    public ShopOrderListRequest(Activity activity,
                                HashMap<String, String> params,
                                FetchResultListener<ShopOrderListBean>listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // Whatever the caller put in params reaches the request only through this URL, because
        // getParams returns null.
        return ApiUrls.mallUrlWithParams(ApiUrls.orderListPath(), params);
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShopOrderListBean data = null;
                    // A null response gives null data and the error as received. A parse exception
                    // is printed by the outer catch, and the listener is not called.
                    if (response != null) {
                        data = JSON.parseObject(response.toString(), ShopOrderListBean.class);
                    }
                    listener.onResult(data, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
