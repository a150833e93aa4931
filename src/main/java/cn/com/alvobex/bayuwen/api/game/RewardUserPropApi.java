/*
 * Posts the caller's map to the UrlUtil.PostUserProp endpoint and returns the reply, parsed into
 * RewardUserPropBean, through a callback on the UI thread. The constructor stores the map and
 * callback, then calls post(). getPostParams hands over that map as the body, and handler parses
 * the JSON object.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.RewardUserPropBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardUserPropApi extends BaseApi {
    private HashMap<String,String> para;
    private Activity activity;
    private ResponseCallBack<RewardUserPropBean> callBack;

    public RewardUserPropApi(Activity activity, HashMap<String, String> para, ResponseCallBack<RewardUserPropBean> callBack) {
        super(activity);
        this.activity = activity;
        this.para = para;
        this.callBack = callBack;
        // post() comes last so that para and callBack are set before getPostParams or handler read
        // them.
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.PostUserProp();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(final JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        // The callback is posted to the UI thread, so the caller can update views from it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardUserPropBean data = null;
                // Without a JSON object data stays null; the callback still fires so failures
                // carry errorMsg.
                if (object != null){
                    data = GsonUtil.parseJson(RewardUserPropBean.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
