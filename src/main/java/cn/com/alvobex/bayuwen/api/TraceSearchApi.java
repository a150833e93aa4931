/*
 * Searches lessons by keyword over GET and returns them as LessonModel objects. The constructor
 * joins the search address from UrlUtil with the encoded keyword and starts the request, getUrl
 * hands that address to the base class, and handler parses the returned array and reports it to
 * the callback on the activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;
import android.net.Uri;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 搜索课
 */

public class TraceSearchApi extends BaseApi {

    private ResponseCallBack<List<LessonModel>> callBack;
    private String url;
    private Activity activity;

    /**
     * get() comes last so that callBack, url and activity are already set when the base class
     * calls getUrl and later handler.
     */
    public TraceSearchApi(Activity activity, String keyword, ResponseCallBack<List<LessonModel>> callBack) {
        super(activity);
        this.callBack = callBack;
        // keyword is URL-encoded before it is inserted, so "abc" gives "?keyword=abc" and a null keyword becomes
        // "keyword=null".
        this.url = UrlUtil.traceSearch() + "?keyword=" + Uri.encode(keyword);
        this.activity = activity;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<LessonModel> models = null;
                if (array != null) {
                    models = GsonUtil.parseJsonArray(LessonModel.class, array.toString());
                }
                callBack.result(models, errorMsg);
            }
        });
    }
}
