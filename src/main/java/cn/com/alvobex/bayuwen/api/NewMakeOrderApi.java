/*
 * Places an order by sending a GET whose query string carries only the order options the caller
 * filled in, and delivers the parsed OrderModel to the callback on the UI thread. The constructor
 * builds the whole URL, stores the listener and starts the request. getUrl then returns that
 * string, and nothing is posted.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.OrderModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMakeOrderApi extends BaseApi {

    ResponseCallBack<OrderModel> listener;
    private Activity activity;

    private String baseUrl;

    public NewMakeOrderApi(Activity context, String channel, String code, String aid,
                           String saleno, String assets, String item, String promotionV3,
                           String promotion, String item_type,
                           ResponseCallBack<OrderModel> listener) {

        super(context);

        this.baseUrl = UrlUtil.setOrder();
        this.activity = context;
        this.listener = listener;
        // The "?" is appended up front, so each parameter below checks whether the URL still ends
        // with it. That check chooses no separator for the first parameter and "&" for later ones.
        // If every argument is null or empty, the URL ends with a bare "?".
        this.baseUrl += "?";

        if (!TextUtils.isEmpty(channel)) {
            // TextUtils.isEmpty treats null and "" alike, so either one skips the parameter.
            // Values pass through Uri.encode, so a channel of "a b" is sent as channel=a%20b.
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "channel=" + Uri.encode(channel);
        }
        if (!TextUtils.isEmpty(code)) {
            // The code argument is sent as coupon_code. Example: channel empty, code "X1" and aid
            // "7" give ...?coupon_code=X1&aid=7, and coupon_code gets no "&" because it comes
            // first.
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "coupon_code=" + Uri.encode(code);
        }

        if (!TextUtils.isEmpty(aid)) {
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "aid=" + Uri.encode(aid);
        }

        if (!TextUtils.isEmpty(saleno)) {
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "saleno=" + Uri.encode(saleno);
        }

        if (!TextUtils.isEmpty(assets)) {
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "assets=" + Uri.encode(assets);
        }
        if (!TextUtils.isEmpty(item)) {
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "item=" + Uri.encode(item);
        }
        if (!TextUtils.isEmpty(promotion)) {
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "promotion=" + Uri.encode(promotion);
        }
        // promotionV3 is sent under the name groupbuy. It is placed after promotion in the URL
        // even though it comes before promotion in the parameter list.
        if (!TextUtils.isEmpty(promotionV3)) {
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "groupbuy=" + Uri.encode(promotionV3);
        }
        if (!TextUtils.isEmpty(item_type)) {
            baseUrl += (baseUrl.endsWith("?") ? "" : "&") + "item_type=" + Uri.encode(item_type);
        }

        get();
    }

    @Override
    protected String getUrl() {
        return baseUrl;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject jo, final JSONArray ja, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null jo gives null data, and msg is forwarded regardless.
                OrderModel data = jo != null ? GsonUtil.parseJson(OrderModel.class, jo.toString()) : null;
                listener.result(data, msg);
            }
        });

    }
}
