/*
 * Loads a user's balances with a GET whose query carries user_id. The response object is parsed
 * with Gson on the activity's UI thread, and the model and error go to the callback together.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegraluserInfoModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户的诸葛文、金币、银币余额
 */
public class IntegralUserInfoApi extends BaseApi {
    private String url;
    private Activity activity;
    /**
     * Package-private. It is set before get() runs, so the handler can reach it.
     */
    ResponseCallBack<IntegraluserInfoModel> listener;

    public IntegralUserInfoApi(Activity mContext, String userId, ResponseCallBack<IntegraluserInfoModel> listener) {
        super(mContext);
        activity = mContext;
        // userId is appended without escaping, so "7" gives GetIntegralUserInfo() + "?user_id=7".
        url = UrlUtil.GetIntegralUserInfo() + "?user_id=" + userId;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        // No body: the user id travels in the url.
        return null;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntegraluserInfoModel model = null;
                // The model is null whenever the response had no object, whether or not msg is
                // set. Callers get both and must check msg.
                if (json != null) {
                    model = GsonUtil.parseJson(IntegraluserInfoModel.class, json.toString());
                }
                listener.result(model, msg);
            }
        });
    }
}
