/*
 * Runs an index search with the caller's query map and delivers the result as a WholeListBean.
 * getUrl puts the map into the URL, and that is its only use; getParams returns null. The
 * constructor assigns the fields and calls the inherited get(). onResult parses with fastjson on
 * the UI thread and replaces the error with a parse error when parsing fails.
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

public class WholeListRequest2 extends BaseApiFetcher {
    private HashMap<String, String> params;
    private FetchResultListener<WholeListBean> listener;
    private Activity activity;

    public WholeListRequest2(Activity activity, HashMap<String, String> params, FetchResultListener<WholeListBean> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // Every entry of params becomes a query value through mallUrlWithParams.
        return ApiUrls.mallUrlWithParams(ApiUrls.indexSearchPath(),params);
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        // A null response gives null data. If fastjson throws, the exception is printed and the
        // listener gets null data with a parse error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WholeListBean data = null;
                    ErrorMsg err = error;
                    if (response != null) {
                        try {
                            data = JSON.parseObject(response.toString(),WholeListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    // An exception thrown by the listener is printed by the outer catch.
                    listener.onResult(data, err);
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
