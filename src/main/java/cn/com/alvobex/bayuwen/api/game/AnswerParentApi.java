/*
 * Same post-then-callback flow as the battle answer request, but the reply is read as a
 * RewardAnswerResultModel. Keys in params are sent exactly as the caller put them, so the side
 * value (0 or 1) has to be set by the caller as a string.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.model.RewardAnswerResultModel;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.util.GsonUtil;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one answer of a parent-child battle (battle_id, side 0 student or 1 parent, question_id,
 * answer) and gets that side's totals.
 */
public class AnswerParentApi extends BaseApi {

    private Activity activity;
    private HashMap<String, String> params;
    private ResponseCallBack<RewardAnswerResultModel> callBack;

    public AnswerParentApi(Activity activity, HashMap<String, String> params, ResponseCallBack<RewardAnswerResultModel> callBack) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.callBack = callBack;
        // The POST starts inside the constructor; creating a second instance with the same map
        // sends the answer a second time.
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.answerParent();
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
                RewardAnswerResultModel data = null;
                // Parsing happens on the UI thread, after the hop; a null object skips it and
                // passes null data with errorMsg.
                if (object != null) {
                    data = GsonUtil.parseJson(RewardAnswerResultModel.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
