/*
 * Fetches the comment categories for one goods item with a GET. The constructor puts good_id into
 * a map, getUrl folds that map into the mall URL for the evaluation-category path, and getParams
 * returns null. onResult moves to the UI thread and converts the response with JsonUtils2 into an
 * ArrayList of ShopDetailCommentsCategoryBean for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ShopDetailCommentsCategoryBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 商城商品评论 类别请求
 *
 */
public class ShopDetailCommentsCategoryRequest extends BaseApiFetcher {
    /**
     * Read only by getUrl. getParams does not return it.
     */
    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;
    private FetchResultListener<ArrayList<ShopDetailCommentsCategoryBean>> listener;

    public ShopDetailCommentsCategoryRequest(Activity context,String goodId,FetchResultListener<ArrayList<ShopDetailCommentsCategoryBean>> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        // Stored under the key good_id, and a null goodId is kept as a null value.
        params.put("good_id",goodId);

        // Called after the map and listener are set, since getUrl and onResult read them.
        this.get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.evaluateCategoryPath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, final JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the array result, not the object result. Unlike the empty-list default
                    // in ShopClassifyChildRequest, a missing array gives the listener null here. A
                    // parse exception is printed and the listener gets null with a parse error.
                    ArrayList<ShopDetailCommentsCategoryBean> bean = null;
                    // err stays the incoming error unless conversion throws.
                    ErrorMsg err = error;
                    if (results != null) {
                        try {
                            bean = JsonUtils2.fromJsonList(ShopDetailCommentsCategoryBean.class, results.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    listener.onResult(bean, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns null, so good_id appears only through the URL built in getUrl.
        return null;
    }

}
