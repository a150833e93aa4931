/*
 * Posts the caller's map when built and, on the UI thread, parses the reply into a
 * ParentFinishBean for the callback. Unlike the answer requests, the result type here is its own
 * bean rather than RewardAnswerResultModel.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.ParentFinishBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.util.GsonUtil;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ends a parent-child battle (battle_id) and gets its result and rewards.
 */
public class ParentFinishApi extends BaseApi {

    private Activity activity;
    private HashMap<String, String> params;
    private ResponseCallBack<ParentFinishBean> callBack;

    public ParentFinishApi(Activity activity, HashMap<String, String> params, ResponseCallBack<ParentFinishBean> callBack) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.callBack = callBack;
        // Sending happens here, after params and callBack are set, so the overrides already see
        // both fields.
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.parentFinish();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return params;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ParentFinishBean data = null;
                // Null reply means null data; the callback is still called with errorMsg.
                if (object != null) {
                    data = GsonUtil.parseJson(ParentFinishBean.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
