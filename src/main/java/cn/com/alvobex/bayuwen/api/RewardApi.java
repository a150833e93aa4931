/*
 * Sends a GET with no form parameters to the reward-info URL and returns the reply as a
 * RewardInfoBean through the listener. Construction both sets up and fires the request, and the
 * result is reported on the activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.RewardInfoBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardApi extends BaseApi {
    private Activity activity;
    private ResponseCallBack<RewardInfoBean> listener;
    public RewardApi(Activity activity, ResponseCallBack<RewardInfoBean> listener) {
        super(activity);
        this.activity = activity;
        // Both fields are set before get() is called, because handler reads them.
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getRewardUrl();
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardInfoBean bean=null;
                // Without a JSON object the listener is still called, with a null bean and msg.
                if(json!=null){
                    bean= GsonUtil.parseJson(RewardInfoBean.class,json.toString());
                }
                listener.result(bean,msg);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        // Null because this request sends no form parameters.
        return null;
    }
}
