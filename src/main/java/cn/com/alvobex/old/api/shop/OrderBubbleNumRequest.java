/*
 * Fetches the order bubble counts with the inherited post() and no parameters, then delivers them
 * as an OrderBubbleNumBean. onResult parses the reply with fastjson on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.OrderBubbleNumBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下单气泡数量
 */
public class OrderBubbleNumRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<OrderBubbleNumBean> listener;

    public OrderBubbleNumRequest(Activity activity, FetchResultListener<OrderBubbleNumBean> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        post();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.orderBubbleNumUrl();
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrderBubbleNumBean data = null;
                    if (response != null) {
                        // Parsing sits in the same try as the listener call. If fastjson throws,
                        // the exception is printed and the listener is never called for this
                        // result.
                        data = JSON.parseObject(response.toString(), OrderBubbleNumBean.class);
                    }
                    // error is passed through as received. A null response gives null data
                    // together with that error.
                    listener.onResult(data, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        // No form fields are sent with the post.
        return null;
    }
}
