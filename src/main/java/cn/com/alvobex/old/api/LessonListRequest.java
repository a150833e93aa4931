/*
 * Fetches the lectures of a course at a given lesson index. The constructor sets a
 * FetchResultListener, and when that callback is present, onResult parses the whole reply into a
 * BaseResponse and passes it on the activity's UI thread. The other branch reads the "lectures"
 * array with Gson into LessonModel items for a list listener.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.BaseResponse;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.old.util.JsonUtils2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LessonListRequest extends BaseApiFetcher {

    private FetchEntryListListener listener;
    private Activity activity;
    private String url;

    private FetchResultListener<BaseResponse> callback;

    public LessonListRequest(Activity context, String courseid, int lessonIndex, FetchResultListener<BaseResponse> callback) {
        super(context);
        activity = context;
        this.callback = callback;
        // lessonIndex is turned into text for courseLecturesUrl, e.g. 3 becomes "3".
        url = ApiUrls.courseLecturesUrl(courseid,String.valueOf(lessonIndex));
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
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        try {
            if (callback != null) {
                // The callback path only posts this runnable and ends; the list path below runs
                // only when no callback is set.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseResponse response = null;
                        if (object != null) {
                            response = JsonUtils2.fromJson(BaseResponse.class, object.toString());
                        }
                        callback.onResult(response, error);
                    }
                });

            } else {
                if (listener == null) {
                    return;
                }
                // The listener's onError is called in both cases, with null when there was no
                // error, before any data is read.
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onError(null);
                }

                if (isEmptyObject(object)) {
                    return;
                }

                Gson gson = new Gson();

                JSONArray lectures = object.optJSONArray("lectures");
                // When the array is missing or empty, the listener gets no list call at all.
                if (!isEmptyArray(lectures)) {
                    List<LessonModel> data = new ArrayList<>();
                    for (int i = 0;i<lectures.length();i++){
                        LessonModel model = gson.fromJson(lectures.optJSONObject(i).toString(), LessonModel.class);
                        data.add(model);
                    }
                    listener.onEntryListLoaded(data);
                }
            }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
    }
}
