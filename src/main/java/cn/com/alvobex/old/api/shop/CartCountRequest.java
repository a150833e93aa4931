/*
 * Fetches the shopping cart's item count with a GET. getUrl folds the caller's map into the mall
 * URL for the cart-count path, while getParams returns null, so getUrl is the only method that
 * uses the map. onResult runs on the UI thread and parses the object result with fastjson into a
 * CartCountBean for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.CartCountBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 获取购物车数量
 */
public class CartCountRequest extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<CartCountBean> listener;

    public CartCountRequest(Activity context, HashMap<String, String> params, FetchResultListener<CartCountBean> listener) {
        super(context);
        this.activity = context;
        // Kept by reference and read later by getUrl. A null map is passed to mallUrlWithParams as
        // is.
        this.params = params;
        this.listener = listener;
        get();

    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.carCountPath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CartCountBean bean = null;
                    if (result != null) {
                        // A parse failure has no catch of its own here. It reaches the outer
                        // catch, is printed, and the listener is not called.
                        bean = JSON.parseObject(result.toString(), CartCountBean.class);
                    }
                    listener.onResult(bean, error);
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
