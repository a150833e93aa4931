/*
 * Posts share data for a mystery puzzle and returns the reply as a ZgPuzzleShareBean through a
 * UI-thread callback. The caller supplies the whole form as a HashMap. The constructor stores it
 * and calls post(), and getPostParams() returns that same map.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.ZgPuzzleShareBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgpuzzleShareApi extends BaseApi {

    private String url;
    private Activity activity;
    ResponseCallBack<ZgPuzzleShareBean> listener;
    private Map<String, String> map = new HashMap<String, String>();

    public ZgpuzzleShareApi(Activity activity,
                                           HashMap<String, String> map,
                                           ResponseCallBack<ZgPuzzleShareBean> listener) {
        super(activity);
        this.activity = activity;
        // The caller's map replaces the empty one made by the field initializer. The reference is
        // kept, so changes the caller makes to it later show up in getPostParams().
        this.map = map;
        url = UrlUtil.ZgMysteryShare();
        this.listener = listener;
        // post() runs only after the map, url and listener are assigned.
        post();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return map;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZgPuzzleShareBean m = null;
                if (json != null) {
                    m = GsonUtil.parseJson(ZgPuzzleShareBean.class, json.toString());
                }
                listener.result(m, errorMsg);
            }
        });
    }
}
