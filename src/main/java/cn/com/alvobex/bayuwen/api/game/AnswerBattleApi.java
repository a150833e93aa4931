/*
 * Posts the caller's answer fields as soon as the object is built and hands the parsed reply to
 * the callback on the UI thread. The caller owns the whole body: this class adds no keys and
 * checks none, so a missing battle_id or question_id goes out as is.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.AnswerBattleBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.util.GsonUtil;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one answer of a battle (battle_id, question_id, answer, time left, number) and gets its
 * result, with the next question and the opponent's result for it.
 */
public class AnswerBattleApi extends BaseApi {

    private Activity activity;
    private HashMap<String, String> params;
    private ResponseCallBack<AnswerBattleBean> callBack;

    public AnswerBattleApi(Activity activity, HashMap<String, String> params, ResponseCallBack<AnswerBattleBean> callBack) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.callBack = callBack;
        // Called after every field is assigned, since the request may read params and callBack
        // through the overrides.
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.answerBattle();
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
                AnswerBattleBean data = null;
                // A null reply gives null data; the callback is called either way, so it must
                // handle data == null.
                if (object != null) {
                    data = GsonUtil.parseJson(AnswerBattleBean.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
