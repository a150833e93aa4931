/*
 * Saves one schedule event with create-or-update chosen from the id in the constructor: POST to
 * the record list, or PUT to the record's own path. The outcome is reposted to the activity's UI
 * thread, and only the error matters.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Adds a schedule event (id empty) or changes the event with that id. The listener hears on the UI
 * thread, with a null error when the server took it.
 */
public class CalendarEventSaveApi extends BaseApiFetcher {

    private final Activity activity;
    private final String url;
    private final Map<String, String> params;
    private final FetchResultListener<String> listener;

    public CalendarEventSaveApi(Activity activity, String id, Map<String, String> params, FetchResultListener<String> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        // Null and empty ids both mean a new event.
        if (id == null || id.isEmpty()) {
            url = ApiUrls.courseRecordUrl();
            post();
        } else {
            // An id of "42" gives courseRecordUrl() + "/42" and a PUT. url is set in both branches
            // before the request starts, because the request reads getUrl.
            url = ApiUrls.courseRecordUrl() + "/" + id;
            put();
        }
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
    protected void onResult(JSONObject json, JSONArray jsonArray, final ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result value is always an empty string. Only err carries meaning.
                listener.onResult("", err);
            }
        });
    }
}
