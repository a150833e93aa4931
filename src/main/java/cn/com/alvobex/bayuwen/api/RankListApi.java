/*
 * Loads the ranking for one kid with a GET and hands a RankListBean to the callback on the UI
 * thread. The URL is not fixed in the constructor. getUrl builds it on every call from the
 * kid-specific endpoint and the stored params map. The constructor only stores its arguments and
 * starts the request.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.RankListBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankListApi extends BaseApi {

    private Activity activity;

    private ResponseCallBack<RankListBean> listener;

    private String kid;

    /**
     * The caller's map is stored by reference, not copied. Entries the caller changes before
     * getUrl builds the URL therefore show up in the request.
     */
    private HashMap<String, String> params;

    public RankListApi(Activity activity, String kid, HashMap<String, String> params
            , ResponseCallBack<RankListBean> listener) {
        super(activity);
        this.activity = activity;
        this.kid = kid;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getUrl(UrlUtil.getRankList(kid), params);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject jo, final JSONArray ja, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The model starts as null and is replaced only when jo is present, so an absent
                // body reaches the callback as null together with msg.
                RankListBean model = null;
                if (jo != null) {
                    model = GsonUtil.parseJson(RankListBean.class, jo.toString());
                }

                listener.result(model, msg);

            }
        });

    }
}
