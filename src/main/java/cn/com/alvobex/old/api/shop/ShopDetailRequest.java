/*
 * Loads one goods item's detail by id with a GET. The id goes into a map that getUrl folds into
 * the mall URL for the goods-detail path, while getParams returns null. onResult runs on the UI
 * thread and converts the object result with JsonUtils2 into a ShopDetailBean for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 商城详情请求
 */
public class ShopDetailRequest extends BaseApiFetcher {
    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;
    private FetchResultListener<ShopDetailBean> listener;

    /**
     * @param context
     * @param id       商品id
     * @param listener
     */
    public ShopDetailRequest(Activity context, String id, FetchResultListener<ShopDetailBean> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        // Stored under the key id, with the value passed as given.
        params.put("id", id);
        // Called after the map and listener are set, since getUrl and onResult read them.
        this.get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.goodDetailPath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, final JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShopDetailBean bean = null;
                    if (result != null) {
                        // There is no inner catch here. If conversion throws, the exception goes
                        // to the outer catch and is printed, and the listener is not called for
                        // this response.
                        bean = JsonUtils2.fromJson(ShopDetailBean.class, result.toString());
                    }
                    listener.onResult(bean, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

}
