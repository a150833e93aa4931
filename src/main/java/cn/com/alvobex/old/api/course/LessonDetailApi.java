/*
 * Fetches one lesson's play details with a GET request and returns them on the UI thread as a
 * LessonDetailBean. The lesson id picks the path through coursePlayUrl, getUrl joins the caller's
 * params to it, and getParams returns null. When parsing throws, onResult falls back to an empty
 * bean, so the listener still hears back.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;
import android.util.Log;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.LessonDetailBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LessonDetailApi extends BaseApiFetcher {
    private Activity activity;
    private String lessonId;
    private FetchResultListener<LessonDetailBean> listener;
    private HashMap<String, String> params;

    public LessonDetailApi(Activity activity, String lessonId, HashMap<String, String> params,
                           FetchResultListener<LessonDetailBean> listener) {
        super(activity);
        this.activity = activity;
        this.lessonId = lessonId;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.apiUrlWithParams(ApiUrls.coursePlayUrl(lessonId), params);
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so that the catch can check whether a model was
                // produced.
                LessonDetailBean model = null;
                try {
                    if (jsonObject != null) {
                        model = JsonUtils2.fromJson(LessonDetailBean.class, jsonObject.toString());
                    }
                    listener.onResult(model, error);
                } catch (Exception e) {
                    e.printStackTrace();
                    // model is still null here when parsing threw, or when no object came back and
                    // the listener threw. In either case the lesson id is logged and a blank
                    // LessonDetailBean is sent with the original error. After a successful parse,
                    // no second call is made.
                    if (model == null) {
                        Log.e("-----视频播放-----", "请求信息异常 - " + lessonId);
                        listener.onResult(new LessonDetailBean(), error);
                    }
                }
            }
        });


    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
