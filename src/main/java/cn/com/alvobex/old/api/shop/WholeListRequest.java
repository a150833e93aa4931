/*
 * Fetches an order list with a GET using a caller-built map. getUrl folds the map into the mall
 * URL, and getParams returns null, so getUrl is the only method that uses the map. onResult moves
 * to the UI thread and parses the object result with fastjson into a WholeListBean for the
 * listener.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.WholeListBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 全部订单  代付款  代发货  代收货 退款/售后
 *
 */
public class WholeListRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<WholeListBean> listener;
    /**
     * Holds the caller's map and is read only by getUrl.
     */
    private HashMap<String, String> params;

    public WholeListRequest(Activity context, HashMap<String, String> params,
                            FetchResultListener<WholeListBean> listener) {
        super(context);
        this.activity = context;
        // Kept by reference, not copied. A null map is handed to mallUrlWithParams as is.
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // This class adds no keys of its own, so which orders come back depends on what the caller
        // put in params.
        return ApiUrls.mallUrlWithParams(ApiUrls.myCollectionPath(), params);
    }

    @Override
    protected void onResult(final JSONObject result, JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null object result gives a null bean with the error; a parse exception is
                    // printed and the listener gets a null bean with a parse error.
                    WholeListBean bean = null;
                    // err stays the incoming error unless parsing throws, in which case a new
                    // ErrorMsg replaces it.
                    ErrorMsg err = error;
                    if (result != null) {
                        try {
                            bean = JSON.parseObject(result.toString(), WholeListBean.class);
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
        return null;
    }
}
