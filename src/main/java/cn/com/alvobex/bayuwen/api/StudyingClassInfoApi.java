/*
 * Fetches one class's details with a GET keyed by kid and returns them as a ClassModel. The
 * constructor builds the URL from kid, stores the callback and starts the request. The reply is
 * parsed and passed to the callback on the activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.ClassModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//学习中心--班级详情
public class StudyingClassInfoApi extends BaseApi {

    private ResponseCallBack<ClassModel> callBack;
    private Activity activity;
    private String url;
    public StudyingClassInfoApi(Activity activity, String kid,ResponseCallBack<ClassModel> callBack) {
        super(activity);
        this.activity = activity;
        // For example, kid "12" yields base + "?kid=12". The value is not encoded, and a null kid
        // becomes "kid=null".
        this.url=UrlUtil.traceClassDetail()+"?kid="+kid;
        this.callBack = callBack;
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
                ClassModel model=null;
                if(json!=null){
                    // Parsing happens only when json is non-null; otherwise the callback gets a
                    // null model with msg.
                    model= GsonUtil.parseJson(ClassModel.class, json.toString());
                }
                callBack.result(model,msg);
            }
        });

    }
}
