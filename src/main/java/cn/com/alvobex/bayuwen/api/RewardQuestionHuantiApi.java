/*
 * Sends a GET to the same question-reward URL as the plain question request, with four query
 * values added, and returns the reply as a QuestionsBean1. The full URL is built once in the
 * constructor from change, ids, difficult_level and product_id, and then the request starts. The
 * result is parsed and passed to the listener on the activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.QuestionsBean1;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardQuestionHuantiApi extends BaseApi {
    private String url;
    private Activity activity;
    /**
     * These four fields only keep the values passed in; after construction only the finished url
     * string is read.
     */
    private String change;
    private String ids;
    private String difficult_level;
    private String product_id;
    public RewardQuestionHuantiApi(Activity mContext, String change_question,String ids,String difficult_level,String product_id, ResponseCallBack<QuestionsBean1> listener) {
        super(mContext);
        activity=mContext;
        this.change=change_question;
        this.ids=ids;
        this.difficult_level=difficult_level;
        this.product_id=product_id;
        // The values are joined as given, without encoding. For example, change "1", ids "3,5",
        // difficult_level "2" and product_id "7" give base +
        // "?change=1&ids=3,5&difficult_level=2&product_id=7". A null argument appears as the text
        // "null".
        url= UrlUtil.QuestionsReward()+"?change="+change+"&ids="+ids+"&difficult_level="+difficult_level+"&product_id="+product_id;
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
                QuestionsBean1 model=null;
                if(json!=null){
                    // A missing object leaves model null; the listener is called either way.
                    model= GsonUtil.parseJson(QuestionsBean1.class, json.toString());
                }
                listener.result(model,msg);
            }
        });

    }
    ResponseCallBack<QuestionsBean1> listener;
}
