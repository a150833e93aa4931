package cn.com.alvobex.old.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.alvobex.bayuwen.model.TeacherDetailStuentevaluateModel;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the students' comments on a teacher (type 1), by GET on the teacher's detail with the page and type; the listener is called on the
 * main thread, with null when no object came back.
 */
public class TeacherCommentsRequest extends BaseApiFetcher {
    private String url;
    private FetchResultListener<TeacherDetailStuentevaluateModel> listener;

    public TeacherCommentsRequest(Context context, String tid, int page, int type, FetchResultListener<TeacherDetailStuentevaluateModel> listener) {
        super(context);
        this.context = context;
        this.url = ApiUrls.teachersUrl(tid) + "&type=" + type + "&page=" + page;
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
    protected void onResult(final JSONObject jsonObject, JSONArray jsonArray, final ErrorMsg errorMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TeacherDetailStuentevaluateModel model = null;
                if (jsonObject != null) {
                    model = JsonUtils2.fromJson(TeacherDetailStuentevaluateModel.class, jsonObject.toString());
                }
                listener.onResult(model, errorMsg);
            }
        });
    }
}
