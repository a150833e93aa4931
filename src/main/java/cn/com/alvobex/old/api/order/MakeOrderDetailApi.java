/*
 * Creates an order by GET, with up to ten optional query values built in the constructor, and
 * reads back either payment data or an order model. When payType is "1", the response's alipay
 * object is parsed into an AliPayBean and passed with order_id to onPaySuccess. For any other
 * payType the whole object becomes an OrderModel for onSuccess. All listener calls run on the UI
 * thread, and onError is always called first, with the server's ErrorMsg or null.
 */
package cn.com.alvobex.old.api.order;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.AliPayBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.OrderModel;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeOrderDetailApi extends BaseApiFetcher {
    private Activity activity;
    private FetchEntryListener listener;
    private String payType;
    private String url = ApiUrls.orderCreateUrl();

    /**
     * Callback for this request. onError(null) is sent before a successful result, and again when
     * the body is empty or cannot be parsed.
     */
    public interface FetchEntryListener {
        void onError(ErrorMsg error);

        void onSuccess(Entry entry);

        void onPaySuccess(AliPayBean payBean, String outTradeNo);
    }

    /**
     * 生成订单
     *
     * @param oid     订单id
     */
    public MakeOrderDetailApi(Activity acivity, String oid, String payType,
                              String coupon_code, String aid, String saleno,
                              String assets, String item, String groupbuy, String promotion, String good_ids,
                              FetchEntryListener listener) {
        super(acivity);
        activity = acivity;
        this.listener = listener;
        this.payType = payType;

        // url starts from orderCreateUrl(), since field initializers run before the rest of this
        // constructor body. With oid "12", payType "1" and everything else empty, the result is
        // orderCreateUrl() + "?oid=12&channel=1". With every value empty, it ends in a bare "?".
        url = url + "?";
        // Empty or null values are left out. Values are URL-encoded before they are appended, and
        // the order below is the order in the URL.
        if (!TextUtils.isEmpty(oid))
            url = url + (url.endsWith("?") ? "" : "&") + "oid=" + Uri.encode(oid);

        if (!TextUtils.isEmpty(payType))
            url = url + (url.endsWith("?") ? "" : "&") + "channel=" + Uri.encode(payType);

        if (!TextUtils.isEmpty(coupon_code))
            url = url + (url.endsWith("?") ? "" : "&") + "coupon_code=" + Uri.encode(coupon_code);

        if (!TextUtils.isEmpty(aid))
            url = url + (url.endsWith("?") ? "" : "&") + "aid=" + Uri.encode(aid);

        if (!TextUtils.isEmpty(saleno))
            url = url + (url.endsWith("?") ? "" : "&") + "saleno=" + Uri.encode(saleno);

        if (!TextUtils.isEmpty(assets))
            url = url + (url.endsWith("?") ? "" : "&") + "assets=" + Uri.encode(assets);

        if (!TextUtils.isEmpty(item))
            url = url + (url.endsWith("?") ? "" : "&") + "item=" + Uri.encode(item);

        // promotion is appended before groupbuy, the reverse of their order in the constructor's
        // parameters.
        if (!TextUtils.isEmpty(promotion))
            url = url + (url.endsWith("?") ? "" : "&") + "promotion=" + Uri.encode(promotion);

        if (!TextUtils.isEmpty(groupbuy))
            url = url + (url.endsWith("?") ? "" : "&") + "groupbuy=" + Uri.encode(groupbuy);

        if (!TextUtils.isEmpty(good_ids))
            url = url + (url.endsWith("?") ? "" : "&") + "good_ids=" + Uri.encode(good_ids);

        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array,
                            final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (msg != null) {
                    listener.onError(msg);
                } else {
                    listener.onError(null);
                }

                if (!isEmptyObject(object)) {
                    try {
                        // payType is the same value sent as channel, so the branch follows the
                        // channel the caller asked for.
                        if("1".equals(payType)){
                            Object ali = object.get("alipay");
                            // A missing alipay or order_id key makes get() throw JSONException,
                            // and a non-string order_id fails the cast. Both end in onError(null)
                            // below.
                            String id = (String) object.get("order_id");
                            AliPayBean payBean = JSON.parseObject(ali.toString(), AliPayBean.class);
                            listener.onPaySuccess(payBean, id);
                        }else {
                            OrderModel cartModel = JSON.parseObject(
                                    object.toString(), OrderModel.class);
                            listener.onSuccess(cartModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError(null);
                    }


                } else {
                    listener.onError(null);
                }
            }
        });
    }

}
