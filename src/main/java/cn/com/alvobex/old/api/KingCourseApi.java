/*
 * Builds the course-detail address once in the constructor, then starts a GET with an empty
 * parameter map. onResult reports an error through onError. Otherwise it parses the object with
 * Gson into a KeModel. Unlike the activity-bound requests, it posts nothing to the UI thread: the
 * listener runs on whichever thread onResult is called on.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a king course's detail (the course with its teachers, gift pack, member fee and
 * counselor) by GET; the course id is part of the path.
 */
public class KingCourseApi extends BaseApiFetcher {
    private String url;
    private Map<String, String> params = new HashMap<String, String>();
    private FetchEntryListener listener;

    public KingCourseApi(Context context, String courseId, FetchEntryListener listener) {
        super(context);
        // context is an inherited field that the constructor sets itself.
        this.context = context;
        this.url = ApiUrls.apiUrlWithParams(ApiUrls.courseDetailPath(courseId), null);
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        if (errorMsg != null) {
            listener.onError(errorMsg);
            return;
        }
        // When isEmptyObject reports the object empty and there is no error, neither listener
        // method is called.
        if (!isEmptyObject(jsonObject)) {
            listener.onEntryLoaded(new Gson().fromJson(jsonObject.toString(), KeModel.class));
        }
    }
}
