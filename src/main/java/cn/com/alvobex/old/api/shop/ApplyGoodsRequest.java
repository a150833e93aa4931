/*
 * Fetches the details shown before an after-sales application for one order line. The constructor
 * fills a map with the current user's uid and the order_detail_id, then calls the inherited get().
 * getUrl folds that same map into a mall URL through ApiUrls.mallUrlWithParams, and getParams
 * returns it too. onResult moves to the UI thread, parses the object result with fastjson into an
 * ApplyGoodsBean and hands the bean and an error to the listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.ApplyGoodsBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

/***
 * 申请售后之前的详情请求
 */
public class ApplyGoodsRequest extends BaseApiFetcher {
    /**
     * Filled only in the constructor and read by both getParams and getUrl, so the query string
     * and the parameter map carry the same keys.
     */
    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;
    private FetchResultListener<ApplyGoodsBean> listener;

    public ApplyGoodsRequest(Activity context, long good_detail_id, FetchResultListener<ApplyGoodsBean> listener) {
        super(context);
        this.activity = context;
        params.put("user_id", PassportManager.getInstance().getUserUid());
        // The long id is turned into its decimal text by string concatenation, e.g. 1024 becomes
        // "1024".
        params.put("order_detail_id", good_detail_id + "");

        // The listener is set before get() is called, because onResult reads it.
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.salesApplyGoodsPath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null object result still reaches the listener, as a null bean with the error.
                // If parsing throws, the exception is printed and the listener gets a null bean with a parse error.
                try {
                    ApplyGoodsBean bean = null;
                    // err starts as the incoming error and is replaced by a new ErrorMsg only when
                    // parsing throws.
                    ErrorMsg err = error;
                    if (result != null) {
                        try {
                            bean = JSON.parseObject(result.toString(), ApplyGoodsBean.class);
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
