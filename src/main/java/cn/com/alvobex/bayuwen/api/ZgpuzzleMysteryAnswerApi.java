/*
 * Submits an answer to a mystery puzzle question as a POST and returns the server's verdict as a
 * ZgPuzzleMestryAnswerModel. The constructor fills the form map with question_id and answer, then
 * calls post(). getPostParams() hands that map over, and handler() parses the reply on the UI
 * thread before calling the callback.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMestryAnswerModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgpuzzleMysteryAnswerApi extends BaseApi {

    private String url;
    private Activity activity;
    ResponseCallBack<ZgPuzzleMestryAnswerModel> listener;
    /**
     * The initializer runs after super(activity) returns and before the constructor body, so the
     * map exists when the puts run.
     */
    private Map<String, String> map = new HashMap<String, String>();

    public ZgpuzzleMysteryAnswerApi(Activity activity,
                                    String question_id,
                                    String answer,
                                    ResponseCallBack<ZgPuzzleMestryAnswerModel> listener) {
        super(activity);
        this.activity = activity;
        url = UrlUtil.GetPuzzleMysteryAnswer();
        map.put("question_id", question_id);
        map.put("answer", answer);
        this.listener = listener;
        // post() comes last so that url, both form fields and listener are set first.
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
                ZgPuzzleMestryAnswerModel m = null;
                if (json != null) {
                    m = GsonUtil.parseJson(ZgPuzzleMestryAnswerModel.class, json.toString());
                }
                listener.result(m, errorMsg);
            }
        });
    }
}
