/*
 * Requests the answer ranking list by POSTing the caller's parameter map to
 * UrlUtil.getSingleChangeList and parses the reply object into an AnswerBattleBean. The
 * constructor calls post(), getPostParams returns the stored map, and handler delivers the parsed
 * bean to the callback on the UI thread.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.AnswerBattleBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//我的答题榜列表
public class SingleChangeListApi extends BaseApi {
    private Activity activity;
    private ResponseCallBack<AnswerBattleBean> callBack;
    private HashMap<String, String> para;
    public SingleChangeListApi(Activity activity,HashMap<String, String> para, ResponseCallBack<AnswerBattleBean> callBack) {
        super(activity);
        this.activity=activity;
        this.para=para;
        this.callBack=callBack;

        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getSingleChangeList();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnswerBattleBean bean=null;
                // A null json leaves bean null. The callback is still invoked, so it must accept a
                // null bean alongside err.
                if(json!=null){
                    bean=GsonUtil.parseJson(AnswerBattleBean.class,json.toString());
                }
                callBack.result(bean,err);
            }
        });
    }
}
