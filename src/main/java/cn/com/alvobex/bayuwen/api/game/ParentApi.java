/*
 * Fires a parameterless GET on construction and parses the reply into a ParentModel on the UI
 * thread before handing it to the callback. Each new instance starts another request, so holding
 * one does not cache the battle.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.model.ParentModel;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.util.GsonUtil;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts a parent-child battle: its id, full score and questions; sent on creation.
 */
public class ParentApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<ParentModel> callBack;

    public ParentApi(Activity activity, ResponseCallBack<ParentModel> callBack) {
        super(activity);
        this.activity = activity;
        this.callBack = callBack;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getParentBattle();
    }

    @Override
    protected Map<String, String> getPostParams() {
        // Nothing is sent besides the URL; the request takes no fields.
        return null;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ParentModel data = null;
                // A null reply gives null data, so the callback must handle a missing model
                // alongside errorMsg.
                if (object != null) {
                    data = GsonUtil.parseJson(ParentModel.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
