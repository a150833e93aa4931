/*
 * Builds a two-field body, type and id, sends it as a POST as soon as the object is made, and
 * turns the reply into a success flag for the listener. No JSON from the reply is read; the
 * outcome rests only on whether an ErrorMsg came back.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Deletes one wrong question from the student's (type 0) or the parent's (type 1) book. The
 * listener gets 1 when it was deleted, 0 otherwise.
 */
public class WrongNoteDeleteApi extends BaseApi {

    private Activity activity;
    private HashMap<String, String> params = new HashMap<>();
    private ResponseCallBack<Integer> listener;

    public WrongNoteDeleteApi(Activity activity, int type, String id, ResponseCallBack<Integer> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        params.put("type", String.valueOf(type));
        params.put("id", id);
        // Runs last so that params and the listener are already set when the request goes out.
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.deleteWrongNote();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return params;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.result(errorMsg == null ? 1 : 0, errorMsg);
            }
        });
    }
}
