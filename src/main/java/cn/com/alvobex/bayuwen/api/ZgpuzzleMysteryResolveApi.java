/*
 * Asks the server for the solution to a mystery puzzle question by POSTing its question_id, and
 * returns the reply as a ZpPuzzleResloveBean. The constructor puts question_id in the form map and
 * calls post(). getPostParams() returns that map, and handler() parses the JSON on the UI thread
 * before invoking the callback.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.ZpPuzzleResloveBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgpuzzleMysteryResolveApi extends BaseApi {

    private String url;
    private String question_id;
    private Activity activity;
    ResponseCallBack<ZpPuzzleResloveBean> listener;
    private Map<String, String> map = new HashMap<String, String>();

    public ZgpuzzleMysteryResolveApi(Activity activity,
                                     String question_id,
                                     ResponseCallBack<ZpPuzzleResloveBean> listener) {
        super(activity);
        this.activity = activity;
        url = UrlUtil.GetPuzzleMysteryResolve();
        // Only question_id is sent. A null question_id is stored as a null value, which HashMap
        // accepts.
        map.put("question_id", question_id);
        this.listener = listener;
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
                ZpPuzzleResloveBean m = null;
                if (json != null) {
                    m = GsonUtil.parseJson(ZpPuzzleResloveBean.class, json.toString());
                }
                // errorMsg is passed through unchanged, so the caller checks it alongside a
                // possibly null model.
                listener.result(m, errorMsg);
            }
        });
    }
}
