/*
 * Fetches a question list by id with a GET and delivers the parsed QuestionModel to the callback
 * on the UI thread. The constructor fixes the URL and starts the request. getPostParams returns
 * null because the id travels in the URL.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.QuestionModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionListApi extends BaseApi {
    private Activity activity;
    private String url;
    private ResponseCallBack<QuestionModel> callBack;
    public QuestionListApi(Activity context,String questionId,ResponseCallBack<QuestionModel> callBack) {
        super(context);
        this.activity = context;
        this.callBack = callBack;
        // questionId is appended directly to the endpoint; no separator or encoding is added here,
        // so id "9" adds just "9".
        this.url = UrlUtil.getQuestionList() + questionId;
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
    protected void handler(JSONObject jo, JSONArray ja, ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null jo yields a null model, and msg goes to the callback either way.
                QuestionModel dataModel = jo !=null ? GsonUtil.parseJson(QuestionModel.class, jo.toString()) : null;
                callBack.result(dataModel,msg);
            }
        });

    }
}
