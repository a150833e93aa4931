/*
 * Builds one course-list GET from a filter map and a page number, appending only the filters that
 * have values. onResult parses the data array into KeModel objects inside a runnable on the
 * activity's UI thread and passes the list and error together.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;
import android.net.Uri;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.util.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * One page of the course centre's courses matching the filters (empty ones are left out). The
 * listener hears on the UI thread; a null list with an error when the request failed.
 */
public class CourseCenterApi extends BaseApiFetcher {

    private final Activity activity;
    private final String url;
    private final FetchResultListener<List<KeModel>> listener;

    public CourseCenterApi(Activity activity, Map<String, String> filters, int page, FetchResultListener<List<KeModel>> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // courseUrl(null) supplies the base list address, and Uri.Builder encodes each key and
        // value as it appends them.
        Uri.Builder builder = Uri.parse(ApiUrls.courseUrl(null)).buildUpon();
        for (Map.Entry<String, String> filter : filters.entrySet()) {
            // A null or empty value is skipped, so a cleared filter drops out of the query instead
            // of being sent blank.
            if (filter.getValue() != null && !filter.getValue().isEmpty()) {
                builder.appendQueryParameter(filter.getKey(), filter.getValue());
            }
        }
        // page always comes last: filters {grade=3, subject=""} with page 2 give
        // base?grade=3&page=2.
        url = builder.appendQueryParameter("page", String.valueOf(page)).build().toString();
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
    protected void onResult(JSONObject json, final JSONArray jsonArray, final ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<KeModel> list = null;
                // list stays null on an error or when no array came back, so listeners should
                // check err before using the list. Parsing runs on the main thread inside this
                // runnable.
                if (err == null && jsonArray != null) {
                    list = JsonUtils2.fromJsonList(KeModel.class, jsonArray.toString());
                }
                listener.onResult(list, err);
            }
        });
    }
}
