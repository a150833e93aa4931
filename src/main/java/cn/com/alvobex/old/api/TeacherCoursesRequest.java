package cn.com.alvobex.old.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.alvobex.bayuwen.model.BaseResponse;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a teacher's courses (type 2), by GET on the teacher's detail with the page and type; the listener is called on the
 * main thread, with null when no object came back.
 */
public class TeacherCoursesRequest extends BaseApiFetcher {
    private String url;
    private FetchResultListener<BaseResponse> listener;

    public TeacherCoursesRequest(Context context, String tid, int page, int type, FetchResultListener<BaseResponse> listener) {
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
                BaseResponse model = null;
                if (jsonObject != null) {
                    model = JsonUtils2.fromJson(BaseResponse.class, jsonObject.toString());
                }
                listener.onResult(model, errorMsg);
            }
        });
    }
}
