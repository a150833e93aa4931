/*
 * Fetches the status of one course, identified by kid, with a GET request and parses the reply
 * into a KeTypeModel. The constructor stores kid and the listener and calls get() at once. getUrl
 * builds the address from kid, and handler delivers the parsed model on the UI thread.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.KeTypeModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//课程状态
public class ConditionApi extends BaseApi {
    private Activity activity;
    private ResponseCallBack<KeTypeModel> listener;
    private String kid;

    public ConditionApi(Activity activity,String kid, ResponseCallBack<KeTypeModel> listener) {
        super(activity);
        this.activity=activity;
        this.kid=kid;

        this.listener=listener;

        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getCondition(kid);
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeTypeModel model=null;
                // Only the JSON object is parsed and the array argument is ignored. When json is
                // null, model stays null and the listener gets null together with err.
                if (json != null) {
                    model=GsonUtil.parseJson(KeTypeModel.class,json.toString());
                }
                listener.result(model,err);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
