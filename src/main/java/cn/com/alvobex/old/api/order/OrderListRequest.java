/*
 * GETs one page of the user's orders. The caller's params map is both encoded into the URL by
 * apiUrlWithParams and returned from getParams. The reply object is parsed by JsonUtils2 into an
 * OrderBean on the UI thread and passed to the listener with the error, or null when no object
 * came back.
 */
package cn.com.alvobex.old.api.order;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.OrderBean;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GETs one page of the user's course orders ("page", and "type": 1 to pay, 3 paid) and hands the
 * parsed page to the listener on the UI thread.
 */
public class OrderListRequest extends BaseApiFetcher {

    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<OrderBean> listener;

    public OrderListRequest(Activity activity, HashMap<String, String> params, FetchResultListener<OrderBean> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        // The path is fixed here, and only the query part comes from the caller's map, for example
        // page and type.
        return ApiUrls.apiUrlWithParams("/order/myorder", params);
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(object == null ? null : JsonUtils2.fromJson(OrderBean.class, object.toString()), error);
            }
        });
    }
}
