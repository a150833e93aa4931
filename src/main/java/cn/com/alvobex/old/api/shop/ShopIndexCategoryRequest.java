/*
 * Fetches the categories for the shop's front page with a GET. The id goes into a map that getUrl
 * folds into the mall URL for the index-category path, and getParams returns null. onResult runs
 * on the UI thread and converts the array result with JsonUtils2 into a list of
 * ShopIndexCategoryBean for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ShopIndexCategoryBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 商城首页分类请求
 */
public class ShopIndexCategoryRequest extends BaseApiFetcher {
    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;
    private FetchResultListener<List<ShopIndexCategoryBean>> listener;

    public ShopIndexCategoryRequest(Activity context, String id,
                                    FetchResultListener<List<ShopIndexCategoryBean>> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        // Stored under the key id and read only through getUrl.
        params.put("id", id);
        this.get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.indexCategoryPath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, final JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts as an empty list, so a missing array result reaches the listener as an
                // empty list, not null.
                List<ShopIndexCategoryBean> beans = new ArrayList<ShopIndexCategoryBean>();
                if (results != null) {
                    // Nothing in this Runnable catches a conversion failure. An exception thrown
                    // here leaves the listener uncalled and propagates on the UI thread.
                    beans = JsonUtils2.fromJsonList(ShopIndexCategoryBean.class, results.toString());
                }
                listener.onResult(beans, error);
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
