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
 * Posts a lesson's homework (the course "kid", the lesson "cid", the text "content" and the
 * uploaded pictures "job_img", a JSON list of {url, name}); the callback gets true when it was
 * taken, else false with the error, on the UI thread.
 */
public class SubmitJobApi extends BaseApi {

    private Activity activity;
    private HashMap<String, String> map;
    private ResponseCallBack<Boolean> callBack;

    public SubmitJobApi(Activity activity, HashMap<String, String> map, ResponseCallBack<Boolean> callBack) {
        super(activity);
        this.activity = activity;
        this.map = map;
        this.callBack = callBack;
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.submitJob();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return map;
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.result(errorMsg == null, errorMsg);
            }
        });
    }
}
