/*
 * Posts the caller's parameter map to the questionsBattle endpoint and returns the reply, parsed
 * as RewardAnswerResultModel, through a callback on the UI thread. The constructor stores the map
 * and callback before calling post(). getPostParams returns that map as the body, and handler
 * converts the JSON object into the model.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.RewardAnswerResultModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:认知竞技
 */

public class QuestionsBattleApi extends BaseApi {

    private HashMap<String,String> para;
    private Activity activity;
    private ResponseCallBack<RewardAnswerResultModel> callBack;

    public QuestionsBattleApi(Activity activity, HashMap<String, String> para, ResponseCallBack<RewardAnswerResultModel> callBack) {
        super(activity);
        this.activity = activity;
        this.para = para;
        this.callBack = callBack;
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.questionsBattle();
    }

    @Override
    protected Map<String, String> getPostParams() {
        // The caller's map is handed over as is, not copied.
        return para;
    }

    @Override
    protected void handler(final JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        // runOnUiThread makes the callback run on the activity's UI thread whatever thread calls
        // handler.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardAnswerResultModel data = null;
                // A null object means null data, but the callback is invoked in every case, along
                // with errorMsg.
                if (object != null){
                    data = GsonUtil.parseJson(RewardAnswerResultModel.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
