/*
 * Sends the caller's search conditions as a POST and hands the reply, parsed into PkSearchBean, to
 * a callback on the UI thread. The constructor stores the parameter map and callback, then calls
 * post(). getPostParams supplies that same map as the body, and handler parses the returned JSON
 * object.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.PkSearchBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:根据搜索条件进行搜索
 */

public class PkSearchApi extends BaseApi {

    private HashMap<String,String> para;
    private Activity activity;
    private ResponseCallBack<PkSearchBean> callBack;

    public PkSearchApi(Activity activity, HashMap<String, String> para, ResponseCallBack<PkSearchBean> callBack) {
        super(activity);
        this.activity = activity;
        this.para = para;
        this.callBack = callBack;
        // The fields are assigned before post() because getPostParams and handler read them.
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.pkSearch();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(final JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PkSearchBean data = null;
                // A missing object yields null data, and the callback still runs so errorMsg
                // reaches the caller.
                if (object != null){
                    data = GsonUtil.parseJson(PkSearchBean.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
