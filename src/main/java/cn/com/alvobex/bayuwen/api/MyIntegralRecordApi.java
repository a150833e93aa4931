/*
 * Fetches the shop purchase records with a parameterless GET. The response's data array is parsed
 * into a list with Gson on the activity's UI thread, and the list and error are passed together to
 * listener.result.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralBuyRecordModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城购买记录，新的在前
 */
public class MyIntegralRecordApi extends BaseApi {
    private Activity activity;
    ResponseCallBack<ArrayList<IntegralBuyRecordModel>> listener;

    public MyIntegralRecordApi(Activity mContext, ResponseCallBack<ArrayList<IntegralBuyRecordModel>> listener) {
        super(mContext);
        activity = mContext;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // A fixed address. The records are read without any query or body.
        return UrlUtil.GetIntegralBuyRecord();
    }

    @Override
    protected Map<String, String> getPostParams() {
        // Null: a GET sends no body.
        return null;
    }

    @Override
    protected void handler(JSONObject json, final JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<IntegralBuyRecordModel> list = null;
                // The records come as the response array, not the object. A null array leaves the
                // list null, and msg says why.
                if (array != null) {
                    list = GsonUtil.parseJsonArray(IntegralBuyRecordModel.class, array.toString());
                }
                listener.result(list, msg);
            }
        });
    }
}
