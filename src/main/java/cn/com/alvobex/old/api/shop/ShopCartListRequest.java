/*
 * Posts a paged cart-list query from the constructor, sending user_id, page_number and a fixed
 * page_size, and parses the response object into a ShopCarListBean with JsonUtils2 on the UI
 * thread. The page number arrives as a String and is sent as given. Parse failures reach the
 * listener as a null bean with a new ErrorMsg, and exceptions thrown by the listener are caught
 * and printed.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.ShopCarListBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCartListRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<ShopCarListBean> callback;
    private Map<String, String> params = new HashMap<>();

    public ShopCartListRequest(Activity appCompatActivity, String userId, String page,
                             FetchResultListener<ShopCarListBean> callback){
        super(appCompatActivity);
        this.activity = appCompatActivity;
        this.callback = callback;
        // Both values are put as given, so a null userId or page is stored as a null value in the
        // map.
        params.put("user_id", userId);
        params.put("page_number", page);
        // Every request asks for 50 items; callers cannot change the page size through this
        // constructor.
        params.put("page_size", "50");
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.carListUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShopCarListBean shopCarListBean = null;
                    ErrorMsg err = error;
                    // A null object gives a null bean with the error; a parse exception is printed
                    // and the listener gets a null bean with a parse error.
                    if (object != null) {
                        try {
                            shopCarListBean = JsonUtils2.fromJson(ShopCarListBean.class, object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    callback.onResult(shopCarListBean, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
