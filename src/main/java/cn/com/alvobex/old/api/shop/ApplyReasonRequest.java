/*
 * Requests the apply reasons for the signed-in user and delivers them as an ApplyReasonBean. The
 * constructor puts the current user's uid into params before calling the inherited get(). getUrl
 * uses that map to build the query URL, and getParams also returns it. onResult moves to the UI
 * thread and parses with fastjson.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ApplyReasonBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

public class ApplyReasonRequest extends BaseApiFetcher {
    /**
     * Created at field initialization so the constructor can put user_id into it. It holds only
     * that one key.
     */
    private HashMap<String, String> params = new HashMap<>();
    private Activity activity;

    private FetchResultListener<ApplyReasonBean> listener;

    public ApplyReasonRequest(Activity activity, FetchResultListener<ApplyReasonBean> listener) {
        super(activity);
        this.activity = activity;

        // The uid is read once, at construction, and stored as a String in the map.
        params.put("user_id", PassportManager.getInstance().getUserUid());
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {

        return ApiUrls.mallUrlWithParams(ApiUrls.salesApplyReasonPath(), params);
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        // Delivers the result on the UI thread, with null data when response is null. A parse
        // failure is printed and the listener gets null data with a parse error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplyReasonBean data = null;
                    ErrorMsg err = error;
                    try {
                        if (response != null) {
                            data = JSON.parseObject(response.toString(), ApplyReasonBean.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        err = new ErrorMsg();
                        err.setDesc("解析出错");
                    }
                    // An exception thrown by the listener lands in the outer catch and is only
                    // printed.
                    listener.onResult(data, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
