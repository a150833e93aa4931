/*
 * Fetches one order's details for the caller's query map and delivers them as a
 * ShopOrderDetailBean. The map is kept by reference and is used only to build the URL in getUrl;
 * getParams returns null. The constructor assigns the fields and then calls the inherited get().
 * onResult parses with fastjson on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderDetailBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopOrderDetailRequest extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<ShopOrderDetailBean> listener;

    public ShopOrderDetailRequest(Activity activity,
                                  HashMap<String, String> params,
                                  FetchResultListener<ShopOrderDetailBean>listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // Every entry in params becomes part of the query through mallUrlWithParams.
        return ApiUrls.mallUrlWithParams(ApiUrls.orderDetailPath(), params);
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShopOrderDetailBean data = null;
                    // A null response gives null data. A parse exception lands in the outer catch,
                    // where it is printed, and the listener is not called.
                    if (response != null) {
                        data = JSON.parseObject(response.toString(),ShopOrderDetailBean.class);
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
