/*
 * Fetches one page of after-sales records by GET and parses the response object into a
 * SalesListBean with fastjson. The params map carries the uid from PassportManager and the page
 * number, and serves both as request parameters and as input to ApiUrls.mallUrlWithParams() for
 * the URL. Unlike the single-record calls, a parse failure here still reaches the listener, as a
 * null bean with a new ErrorMsg in place of the server's.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.SalesListBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

public class SalesListApi extends BaseApiFetcher {

    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;
    private FetchResultListener<SalesListBean> listener;

    public SalesListApi(Activity activity, int page, FetchResultListener<SalesListBean> listener) {
        super(activity);
        this.activity = activity;
        params.put("user_id", PassportManager.getInstance().getUserUid());
        // page is sent as decimal text, so page 2 is the value "2".
        params.put("page", "" + page);
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.salesListPath(), params);
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null object reaches the listener as a null bean with msg. A parse exception is
                // printed and the listener gets a null bean with a parse error.
                try {
                    SalesListBean salesListBean = null;
                    ErrorMsg err = msg;
                    if (object != null) {
                        try {
                            salesListBean = JSON.parseObject(object.toString(), SalesListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    listener.onResult(salesListBean, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
