/*
 * Fetches the list of order cancel reasons and delivers it as a List<ReasonBean>. It reads the
 * JSONArray argument of onResult and ignores the JSONObject. The constructor sets the fields and
 * then calls the inherited get() with no parameters.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReasonListRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<List<ReasonBean>> listener;

    public ReasonListRequest(Activity activity, FetchResultListener<List<ReasonBean>> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.orderCancelReasonUrl();
    }

    @Override
    protected void onResult(final JSONObject json, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ReasonBean> beans = null;
                    // A null array gives the listener a null list. If fromJsonList throws, the
                    // outer catch prints the exception and the listener is not called.
                    if (array != null) {
                        beans = JsonUtils2.fromJsonList(ReasonBean.class, array.toString());
                    }
                    listener.onResult(beans, errorMsg);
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
