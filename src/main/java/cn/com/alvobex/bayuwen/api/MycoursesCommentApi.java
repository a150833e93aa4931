/*
 * Sends a POST with the caller's map as form parameters to the course-comment endpoint and
 * delivers the parsed MyCourseCommentModel to the callback on the UI thread. The constructor
 * stores the endpoint, the map and the listener, then starts the request itself, so creating the
 * object is the call. getUrl and getPostParams only hand back the stored values.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MyCourseCommentModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MycoursesCommentApi extends BaseApi {

    private String url;

    private HashMap<String, String> map = new HashMap<>();

    private Activity activity;

    ResponseCallBack<MyCourseCommentModel> listener;

    /**
     * Every field that getUrl, getPostParams and handler read is assigned before post() is
     * invoked.
     */
    public MycoursesCommentApi(Activity context, HashMap<String, String> map, ResponseCallBack<MyCourseCommentModel> listener) {
        super(context);
        this.activity = context;
        this.url = UrlUtil.PostmycourseComment();
        this.map  = map;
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
    protected void handler(final JSONObject jo, final JSONArray ja, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null jo yields a null model instead of a parse, and msg is forwarded unchanged
                // in both cases.
                MyCourseCommentModel modelData = jo != null ? GsonUtil.parseJson(MyCourseCommentModel.class, jo.toString()) : null;
                listener.result(modelData, msg);
            }
        });
    }
}
