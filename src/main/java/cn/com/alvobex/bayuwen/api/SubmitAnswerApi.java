/*
 * Submits one answer string as a POST field and returns the reply as a CommonModel. The
 * constructor puts the answer in the parameter map under "answer", then starts the request.
 * handler parses the reply on the activity's UI thread and hands it to the callback.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitAnswerApi extends BaseApi {

    /**
     * The field initializer runs before the constructor body, so the map already exists when the
     * answer is added.
     */
    HashMap<String,String> map=new HashMap<>();
    private ResponseCallBack<CommonModel> callBack;
    private Activity activity;
    public SubmitAnswerApi(Activity activity,String answer, ResponseCallBack<CommonModel> callBack) {
        super(activity);
        this.activity = activity;
        this.callBack = callBack;
        // This is the only entry in the body; a null answer is stored as a null value.
        map.put("answer",answer);
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.submitAnswer();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return map;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonModel model=null;
                if(json!=null){
                    // Parsing is skipped for a null json, leaving the model null for the callback.
                    model= GsonUtil.parseJson(CommonModel.class,json.toString());
                }
                callBack.result(model,msg);
            }
        });

    }
}
