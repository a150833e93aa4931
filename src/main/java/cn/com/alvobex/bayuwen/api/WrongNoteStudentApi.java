/*
 * Requests a page of the student's collected errors, filtered by status, and delivers the parsed
 * ErrorCollectModel to a callback on the UI thread. The constructor assembles the URL and calls
 * get() itself, so creating the object is what sends the request. getUrl() and handler() then use
 * the stored url and listener.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.ErrorCollectModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WrongNoteStudentApi extends BaseApi {

    private String url;
    private Activity activity;
    ResponseCallBack<ErrorCollectModel> listener;

    public WrongNoteStudentApi(Activity activity, int status, int page, ResponseCallBack<ErrorCollectModel> listener) {
        super(activity);
        this.activity = activity;
        // Status 2 and page 1 give the base URL plus "?status=2&page=1".
        url = UrlUtil.GetWrongNoteStudent() + "?status=" + status + "&page=" + page;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ErrorCollectModel m = null;
                // With no JSON, the listener gets a null model alongside errorMsg.
                if (json != null) {
                    m = GsonUtil.parseJson(ErrorCollectModel.class, json.toString());
                }
                listener.result(m, errorMsg);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
