/*
 * Loads the organization list with a GET and delivers it to a FetchEntryListListener as
 * CalendarJigouModel items. The constructor starts the request immediately. onResult forwards any
 * error, maps each element of the data array with Gson, and passes on the list, or null when the
 * array is empty. getParams returns null, so this request contributes no parameters.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.CalendarJigouModel;
import cn.com.alvobex.old.model.ErrorMsg;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构请求
 */
public class CalendarJigouListRequest extends BaseApiFetcher{


    private FetchEntryListListener listener;

    protected String getUrl() {
        return ApiUrls.organizationUrl();
    }


    public CalendarJigouListRequest(Context context, FetchEntryListListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        get();
    }


    @Override
    protected void onResult(JSONObject data, JSONArray dataArray, ErrorMsg errMsg) {
        try {
            // Unlike some sibling requests, onError fires here only for a real error, so a
            // successful load calls onEntryListLoaded alone.
            if (errMsg != null) {
                listener.onError(errMsg);
            }

            if (!isEmptyArray(dataArray)) {
                // One Gson instance is reused for every element of the array.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                List<CalendarJigouModel> list = new ArrayList<>();
                CalendarJigouModel item;
                for (int i = 0; i < dataArray.length(); i++) {
                    // Each element is mapped with Gson. Only JsonSyntaxException is caught below,
                    // and it delivers a parse error and null in place of the list.
                    item = gson.fromJson(dataArray.optJSONObject(i).toString(), CalendarJigouModel.class);
                    list.add(item);
                }
                listener.onEntryListLoaded(list);
            } else {
                // An empty or missing array still completes the callback, with null instead of an
                // empty list.
                listener.onEntryListLoaded(null);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ErrorMsg err = new ErrorMsg();
            err.setDesc("解析出错");
            listener.onError(err);
            listener.onEntryListLoaded(null);
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
