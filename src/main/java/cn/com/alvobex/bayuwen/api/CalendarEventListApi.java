/*
 * Fetches schedule events for a date range with a GET whose query carries start and end, then
 * groups the returned array into a map keyed by each event's course date. Failures go to onError
 * instead of onSuccess.
 */
package cn.com.alvobex.bayuwen.api;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.model.CalendarEventModel;
import cn.com.alvobex.old.model.ErrorMsg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the schedule's events from startDate to endDate ("yyyy-MM-dd") and hands them on by day
 * (key "yyyy-MM-dd", the event's course_date). The listener is called on the request's thread.
 */
public class CalendarEventListApi extends BaseApiFetcher {

    public interface FetchCalendarEventMapListener {
        void onSuccess(Map<String, List<CalendarEventModel>> datas);

        void onError(ErrorMsg msg);
    }

    private final String url;
    private final FetchCalendarEventMapListener listener;

    public CalendarEventListApi(Context context, String startDate, String endDate, FetchCalendarEventMapListener listener) {
        super(context);
        this.context = context;
        // The dates are joined into the query without escaping, so they must already be in the
        // plain yyyy-MM-dd form.
        this.url = ApiUrls.courseRecordUrl() + "?start=" + startDate + "&end=" + endDate;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // No params: the query string carries the whole request.
        return null;
    }

    @Override
    protected void onResult(JSONObject json, JSONArray jsonArray, ErrorMsg err) {
        // An error ends the call here, and onSuccess is not called.
        if (err != null) {
            listener.onError(err);
            return;
        }
        // LinkedHashMap keeps the days in the order in which each day's first event arrives, so
        // the map follows the server's order rather than a sorted one.
        Map<String, List<CalendarEventModel>> byDay = new LinkedHashMap<>();
        // A null array yields an empty map handed to onSuccess, not an error.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            CalendarEventModel event = new CalendarEventModel();
            // parseCalendarEventModel fills the event passed as its second argument, which is the
            // same fresh object.
            event.parseCalendarEventModel(jsonArray.optJSONObject(i), event);
            // Events on day A, then day B, then day A again give {A: [first, third], B: [second]}.
            List<CalendarEventModel> day = byDay.get(event.getCourseDate());
            if (day == null) {
                day = new ArrayList<>();
                byDay.put(event.getCourseDate(), day);
            }
            day.add(event);
        }
        listener.onSuccess(byDay);
    }
}
