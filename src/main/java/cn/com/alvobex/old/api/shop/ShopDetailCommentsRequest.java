/*
 * Fetches one page of comments for a goods item, filtered by a status string, with a GET. The
 * constructor puts good_id, status and page into a map. getUrl folds that map into the mall URL
 * for the goods-evaluation path, and getParams returns null. onResult runs on the UI thread and
 * converts the object result with JsonUtils2 into a ShopDetailCommentsBean for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.ShopDetailCommentsBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 商城商品 评论请求
 *
 */
public class ShopDetailCommentsRequest extends BaseApiFetcher {
    /**
     * Filled by the constructor and read only by getUrl.
     */
    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;
    private FetchResultListener<ShopDetailCommentsBean> listener;

    public ShopDetailCommentsRequest(Activity context, String goodId, String status, int page, FetchResultListener<ShopDetailCommentsBean> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        params.put("good_id", goodId);
        params.put("status", status);
        // The int page is sent as decimal text, e.g. 2 becomes "2". No bound is checked here.
        params.put("page", page + "");
        // Called after the map and listener are set, because getUrl and onResult read them.
        this.get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.goodsEvaluatePath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, final JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null object result gives a null bean with the error; a parse exception is
                    // printed and gives a null bean with a parse error.
                    ShopDetailCommentsBean bean = null;
                    // Holds the incoming error unless parsing replaces it.
                    ErrorMsg err = error;
                    if (result != null) {
                        try {
                            bean = JsonUtils2.fromJson(ShopDetailCommentsBean.class, result.toString());
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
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
        return null;
    }

}
