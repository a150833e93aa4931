/*
 * Starts a GET on the coupon-page address from its constructor, with no parameters. The reply
 * object is turned into a CouponPageModel by JsonUtils2 inside the posted runnable, so parsing and
 * the listener call both happen on the UI thread.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.CouponPageModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券页：可用与失效的优惠券、礼品券和推荐课程。结果在主线程交给监听器。
 */
public class CouponPageRequest extends BaseApiFetcher {
    private final Activity activity;
    private final FetchResultListener<CouponPageModel> listener;

    public CouponPageRequest(Activity activity, FetchResultListener<CouponPageModel> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.couponPageUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected void onResult(final JSONObject jsonObject, JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CouponPageModel model = null;
                // A missing object gives a null model. The error is forwarded as it arrived, so
                // the listener can see a null model with an error, or with none.
                if (jsonObject != null) {
                    model = JsonUtils2.fromJson(CouponPageModel.class, jsonObject.toString());
                }
                listener.onResult(model, error);
            }
        });
    }
}
