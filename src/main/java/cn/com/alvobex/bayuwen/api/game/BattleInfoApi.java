/*
 * Issues a GET with no parameters the moment it is built and delivers the reply, parsed into a
 * PkStudentInfoBean, on the UI thread. No parameter in the request names the student.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.pk.PkStudentInfoBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.util.GsonUtil;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in student's battle record and the terms of a battle (fee, number of questions); sent
 * on creation.
 */
public class BattleInfoApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<PkStudentInfoBean> callBack;

    public BattleInfoApi(Activity activity, ResponseCallBack<PkStudentInfoBean> callBack) {
        super(activity);
        this.activity = activity;
        this.callBack = callBack;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getBattleInfo();
    }

    @Override
    protected Map<String, String> getPostParams() {
        // No body parameters: the request is a GET and carries no fields.
        return null;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PkStudentInfoBean data = null;
                // If the reply object is null, data stays null; the callback still runs with
                // whatever errorMsg holds.
                if (object != null) {
                    data = GsonUtil.parseJson(PkStudentInfoBean.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
