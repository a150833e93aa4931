/*
 * Sends the caller's parameters by POST to the membership price calculator as soon as it is built.
 * The reply object is parsed with fastjson into a CountVipPriceBean on the UI thread and passed to
 * the callback along with the error.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.bean.CountVipPriceBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员价格计算（是否使用余额）
 */
public class VipPriceApi extends BaseApiFetcher {

    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<CountVipPriceBean> callback;

    public VipPriceApi(Activity activity, HashMap<String, String> params, FetchResultListener<CountVipPriceBean> callback) {
        super(activity);
        this.activity = activity;
        // The caller's map itself is stored, not a copy, and getParams returns it as the request
        // body.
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
        return ApiUrls.calculatorUrl();
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null object yields a null bean. The data array is never read.
                CountVipPriceBean bean = object != null ? JSON.parseObject(object.toString(), CountVipPriceBean.class) : null;
                callback.onResult(bean, error);
            }
        });
    }
}
