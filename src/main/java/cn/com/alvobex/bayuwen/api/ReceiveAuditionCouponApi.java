/*
 * Claims a coupon by POSTing the caller's parameter map and returns the raw JSON text of the reply
 * to the callback on the UI thread. The constructor stores the map and the callback and starts the
 * request. getUrl asks UrlUtil for the endpoint each time.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 试听领取优惠券
 */
public class ReceiveAuditionCouponApi extends BaseApi {

    private Activity activity;
    private HashMap<String, String> para;
    private ResponseCallBack<String> callBack;

    public ReceiveAuditionCouponApi(Activity context, HashMap<String, String> para, ResponseCallBack<String> callBack) {
        super(context);
        this.activity = context;
        this.para = para;
        this.callBack = callBack;
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.receiveAuditionCoupon();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(final JSONObject jo, JSONArray ja, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The response is not mapped to a model. The callback gets jo.toString(), or null
                // when jo is null, plus msg.
                String data = jo != null ? jo.toString() : null;
                callBack.result(data,msg);
            }
        });

    }


}
