/*
 * Loads the honor list for one student and type with a GET and delivers GiftAndJiangModel items to
 * a FetchEntryListListener. onResult first forwards errMsg, null included. It then parses each
 * array element with JsonUtils2 and passes on the list, or null for an empty array or a parse
 * failure.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.GiftAndJiangModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 宝贝荣誉
 */
public class GiftListRequest extends BaseApiFetcher{

    private FetchEntryListListener listener;

    /**
     * The constructor overwrites this default before get(), so getUrl always sees the caller's
     * value.
     */
    private int type = 1;
    private String studentNo;


    public GiftListRequest(Context context, int type, String studentNo, FetchEntryListListener listener) {
        super(context);
        this.type = type;
        this.studentNo = studentNo;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // Both filters go into the query string; for example, type 2 and studentNo "S1" give
        // honorUrl() + "?type=2&student_no=S1".
        return ApiUrls.honorUrl() + "?type=" + type + "&student_no=" + studentNo;
    }

    @Override
    protected void onResult(JSONObject data, JSONArray dataArray, ErrorMsg errMsg) {
        listener.onError(errMsg);
        try {
            if (!isEmptyArray(dataArray)) {
                List<GiftAndJiangModel> list = new ArrayList<>();
                GiftAndJiangModel item;
                try {
                    for (int i = 0; i < dataArray.length(); i++) {
                        // A non-object element makes optJSONObject return null, and the exception
                        // is caught below, so a parse error and then null are delivered instead of
                        // a list.
                        item = JsonUtils2.fromJson(GiftAndJiangModel.class, dataArray.optJSONObject(i).toString());
                        list.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Items parsed before the failure are discarded, so the listener gets null
                    // rather than a partial list.
                    list = null;
                    ErrorMsg err = new ErrorMsg();
                    err.setDesc("解析出错");
                    listener.onError(err);
                }
                listener.onEntryListLoaded(list);
            } else {
                // An empty or missing array ends with onEntryListLoaded(null) after the onError
                // call.
                listener.onEntryListLoaded(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
