/*
 * Posts the caller's parameter map to the reward-answer URL and returns the reply as a
 * RewardAnswerResultModel. The constructor stores the activity, the parameters and the callback,
 * then starts the request, so creating the object is the whole call. handler moves to the
 * activity's UI thread before parsing and reporting.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.RewardAnswerResultModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardAnswerApi extends BaseApi {

    private ResponseCallBack<RewardAnswerResultModel> callBack;
    private Activity activity;
    /**
     * Stored as the caller passed it and not copied; getPostParams returns this same map object.
     */
    private HashMap<String, String> para;
    public RewardAnswerApi(Activity activity, HashMap<String, String> para, ResponseCallBack<RewardAnswerResultModel> callBack) {
        super(activity);
        this.activity = activity;
        this.para = para;
        this.callBack = callBack;
        // This runs last so that getUrl, getPostParams and handler find every field already set.
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.POSTRewardAnswer();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        // The callback runs on the UI thread, so it can update views directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardAnswerResultModel model=null;
                // A null json still reaches the callback, with a null model and msg as given.
                if(json!=null){
                    model= GsonUtil.parseJson(RewardAnswerResultModel.class,json.toString());
                }
                callBack.result(model,msg);
            }
        });
    }
}
