/*
 * Fetches the shop home page data with the inherited get() and no parameters, and delivers it as a
 * ShopHomeBean. The constructor sets activity and listener before calling get(). onResult switches
 * to the UI thread, parses the JSONObject with fastjson, and passes the incoming error through
 * unchanged.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.ShopHomeBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopHomeRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<ShopHomeBean> listener;

    public ShopHomeRequest(Activity activity,FetchResultListener<ShopHomeBean> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.indexUrl();
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShopHomeBean data = null;
                    // A null response gives null data. If parsing throws, the outer catch prints
                    // the exception and the listener is skipped.
                    if (response != null) {
                        data = JSON.parseObject(response.toString(),ShopHomeBean.class);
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
