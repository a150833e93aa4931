/*
 * Fetches the reward question set with a GET and returns it as a RewardQuestionModel. The
 * constructor fixes the URL, stores the listener and starts the request. handler parses the JSON
 * on the activity's UI thread and calls the listener even when there is no body.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.RewardQuestionModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardQuestionApi extends BaseApi {
    private String url;
    private Activity activity;
    public RewardQuestionApi(Activity mContext, ResponseCallBack<RewardQuestionModel> listener) {
        super(mContext);
        activity=mContext;
        // The URL is fixed once here, and getUrl only returns it.
        url= UrlUtil.QuestionsReward();
        this.listener=listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardQuestionModel model=null;
                if(json!=null){
                    // Parsing happens only for a non-null object; otherwise the listener gets null
                    // plus msg.
                    model= GsonUtil.parseJson(RewardQuestionModel.class, json.toString());
                }
                listener.result(model,msg);
            }
        });

    }
    /**
     * Package-private and declared after the methods, but assigned in the constructor before get()
     * is called.
     */
    ResponseCallBack<RewardQuestionModel> listener;
}
