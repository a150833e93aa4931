/*
 * Fetches the purchase list from the cart endpoint with a GET and gives the callback a list of
 * PurchaseOrderBean on the UI thread. The constructor only stores the activity and listener before
 * starting the request. The URL comes from UrlUtil each time getUrl runs, and nothing is posted.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.PurchaseOrderBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseOrderApi extends BaseApi {

    private ResponseCallBack<List<PurchaseOrderBean>> listener;

    private Activity activity;

    public PurchaseOrderApi(Activity context, ResponseCallBack<List<PurchaseOrderBean>> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getCarturl();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(JSONObject jo, final JSONArray ja, final ErrorMsg msg) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This response is read as an array: ja is parsed and jo is ignored. A null ja
                // gives a null list rather than an empty one, and msg is forwarded in both cases.
                ArrayList<PurchaseOrderBean> list = ja != null ? GsonUtil.parseJsonArray(PurchaseOrderBean.class, ja.toString()) : null;
                listener.result(list, msg);
            }
        });
    }
}
