/*
 * Fetches parent info with a parameterless GET and delivers it, parsed into ParentInfoBean, to a
 * callback on the UI thread. The constructor saves the activity and callback, then calls the
 * inherited get(). The response comes back through handler, which parses the JSON object and
 * reports it.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.ParentInfoBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentInfoApi extends BaseApi{

    private Activity activity;
    private ResponseCallBack<ParentInfoBean> listener;

    public ParentInfoApi(Activity activity, ResponseCallBack<ParentInfoBean> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getParentInfo();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        // runOnUiThread moves the callback onto the activity's main thread, so the listener may
        // touch views directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ParentInfoBean data = null;
                // With no JSON object, data stays null but the listener is still called with
                // errorMsg.
                if (object != null){
                    data = GsonUtil.parseJson(ParentInfoBean.class, object.toString());
                }
                listener.result(data, errorMsg);
            }
        });
    }
}
