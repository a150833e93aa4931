/*
 * Posts a currency exchange whose fields come from the caller's map. The response object is parsed
 * into IntegralcurrencyModel with Gson on the activity's UI thread, and the model and error are
 * passed together to listener.result.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.IntegralcurrencyModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 钱庄兑换：用 number 个 from_type 换 to_type（integral 诸葛文、gold 黄金、silver 白银）
 */
public class IntegralcrrencyApi extends BaseApi {
    private Activity activity;
    /**
     * Held as passed and returned from getPostParams, so the caller's map is the request body.
     */
    private HashMap<String, String> params;
    ResponseCallBack<IntegralcurrencyModel> listener;

    public IntegralcrrencyApi(Activity mContext, HashMap<String, String> params, ResponseCallBack<IntegralcurrencyModel> listener) {
        super(mContext);
        activity = mContext;
        this.params = params;
        this.listener = listener;
        // The request starts inside the constructor, so params and listener are assigned before
        // it.
        post();
    }

    @Override
    protected String getUrl() {
        // A fixed address with no query. Every exchange field goes in the post body.
        return UrlUtil.PostIntegralCurrency();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return params;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntegralcurrencyModel model = null;
                // With no response object the model stays null. msg is passed alongside unchanged,
                // so a null model with a null msg is possible.
                if (json != null) {
                    model = GsonUtil.parseJson(IntegralcurrencyModel.class, json.toString());
                }
                listener.result(model, msg);
            }
        });
    }
}
