/*
 * GETs one page of order grades from the mall API, starting in the constructor, and parses the
 * response object into an OrderGradeBean via JsonUtils2 for the listener on the UI thread. The
 * page number is stored once in params and read both by getUrl, which passes it to
 * mallUrlWithParams, and by getParams. A parse failure is reported to the listener as a null bean
 * with a parse ErrorMsg instead of being swallowed.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderGradeRequest extends BaseApiFetcher {

    private HashMap<String,String> params = new HashMap<>();

    private FetchResultListener<OrderGradeBean> callback;

    private Activity activity;

    public OrderGradeRequest(Activity activity,int page,FetchResultListener<OrderGradeBean> newsBeanFetchResultListener){
        super(activity);

        this.activity = activity;

        this.callback = newsBeanFetchResultListener;

        // The int becomes its decimal text; for example, page 3 is stored as "3". This has to
        // happen before get(), because getUrl reads the map.
        params.put("page", ""+page);

        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.orderGradePath(), params);
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrderGradeBean orderGradeBean = null;
                    ErrorMsg err = error;
                    if (object != null) {
                        try {
                            orderGradeBean = JsonUtils2.fromJson(OrderGradeBean.class, object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    callback.onResult(orderGradeBean, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
