/*
 * Fetches one course record by id with a GET and hands it to a FetchEntryListener as a
 * CalendarEventModel. The constructor stores the id and listener and starts the request at once.
 * getUrl appends the id to the course record path, and onResult reports the error state, parses
 * the body and delivers the model or null.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.CalendarEventModel;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarEventRequest extends BaseApiFetcher {

    private Map<String, String> params = new HashMap<>();
    private FetchEntryListener listener;

    /**
     * Must be set before get() runs in the constructor, because getUrl builds the path from it;
     * for example, id "42" gives courseRecordUrl() + "/42".
     */
    private String id;

    protected Map<String, String> getParams() {
        return params;
    }

    protected String getUrl() {
        return ApiUrls.courseRecordUrl()+ "/" + id;
    }


    public CalendarEventRequest(Context context, String id, FetchEntryListener listener) {
        super(context);
        this.context = context;
        this.id = id;
        this.listener = listener;
        get();
    }

    @Override
    protected void onResult(JSONObject data, JSONArray dataArray, ErrorMsg errMsg) {
        try {
            // onError is always called first, with null when there is no error. A parse failure
            // calls it again with a parse error before the null model.
            listener.onError(errMsg);
            if (!isEmptyObject(data)) {
                CalendarEventModel model = new CalendarEventModel();
                try {
                    model.parseCalendarEventModel(data, model);
                } catch (Exception e) {
                    e.printStackTrace();
                    model = null;
                    ErrorMsg err = new ErrorMsg();
                    err.setDesc("解析出错");
                    listener.onError(err);
                }
                // After a parse failure the model is null here, so the listener gets null rather
                // than a partly filled model.
                listener.onEntryLoaded(model);
            } else {
                listener.onEntryLoaded(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
