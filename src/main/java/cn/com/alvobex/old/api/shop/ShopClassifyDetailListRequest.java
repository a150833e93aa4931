/*
 * Fetches one page of goods in a category with a GET. One constructor takes a first-level category
 * plus a second-level cid, the other takes a first-level category alone. Both fill the same map
 * and call get(). getUrl folds that map into the mall search URL, and getParams returns it as
 * well. onResult moves to the UI thread and turns the object result into a
 * ShopClassifyDetailListBean with JsonUtils2 for the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ShopClassifyDetailListBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 分类下商品列表请求
 */
public class ShopClassifyDetailListRequest extends BaseApiFetcher {
    /**
     * Shared by both constructors. The first-level constructor leaves cid out of the map entirely
     * instead of sending it empty.
     */
    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;
    private FetchResultListener<ShopClassifyDetailListBean> listener;

    /**
     * 商品二类下商品列表
     *
     * @param context
     * @param first_cid   一类
     * @param cid         二类
     * @param listener
     */
    public ShopClassifyDetailListRequest(Activity context, String first_cid, String cid, String page, FetchResultListener<ShopClassifyDetailListBean> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        // Values are stored as given, including null, since HashMap accepts null values.
        params.put("first_cid", first_cid);
        params.put("cid", cid);
        // page is a string here, so the caller chooses its text, e.g. "1" for the first page.
        params.put("page", page);
        get();
    }

    /**
     * 商品一类下商品列表
     *
     * @param context
     * @param first_cid
     * @param listener
     */
    public ShopClassifyDetailListRequest(Activity context, String first_cid, String page, FetchResultListener<ShopClassifyDetailListBean> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        params.put("first_cid", first_cid);
        // Only first_cid and page are set, so a request built this way has no cid key at all.
        params.put("page", page);
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        // Both constructors reach the same search path. They differ only in the keys placed in
        // params.
        return ApiUrls.mallUrlWithParams(ApiUrls.searchPath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null object result gives the listener a null bean with the error. If
                // JsonUtils2.fromJson throws, the exception is printed and the listener still
                // gets a null bean with a parse error.
                try {
                    ShopClassifyDetailListBean bean = null;
                    ErrorMsg err = error;
                    if (result != null) {
                        try {
                            bean = JsonUtils2.fromJson(ShopClassifyDetailListBean.class, result.toString());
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
}
