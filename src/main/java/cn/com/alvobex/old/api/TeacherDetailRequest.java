/*
 * Fetches one teacher's detail by GET on the teacher address for tid. The listener gets onError
 * when an error is present. Otherwise it gets onEntryLoaded with a TeacherModel filled from the
 * reply's "teacher" object. No switch to the main thread is made here.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.bayuwen.model.TeacherModel;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a teacher's detail ("teacher" object of the reply) by GET.
 */
public class TeacherDetailRequest extends BaseApiFetcher {
    private String url;
    private FetchEntryListener listener;

    public TeacherDetailRequest(Context context, String tid, FetchEntryListener listener) {
        super(context);
        this.context = context;
        this.url = ApiUrls.teachersUrl(tid);
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        if (errorMsg != null) {
            listener.onError(errorMsg);
            return;
        }
        // An empty reply with no error triggers no callback at all.
        if (!isEmptyObject(jsonObject)) {
            TeacherModel teacher = new TeacherModel();
            // optJSONObject returns null when there is no "teacher" key. The new instance is both
            // the receiver and the target that parseTeacherModel fills.
            teacher.parseTeacherModel(jsonObject.optJSONObject("teacher"), teacher);
            listener.onEntryLoaded(teacher);
        }
    }
}
