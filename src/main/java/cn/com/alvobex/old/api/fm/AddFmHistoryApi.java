/*
 * Posts a playback-history record and reports the reply through a FetchEntryListener. The
 * constructor replaces the default empty map with the caller's params before post(), and
 * getParams() returns that map. onResult() calls onError with whatever error arrived. It then
 * builds an AddFmHistoryModel from the "data" and "success" booleans, or passes null when the
 * object is empty.
 */
package cn.com.alvobex.old.api.fm;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.fm.AddFmHistoryModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 增加音频记录
 */
public class AddFmHistoryApi extends BaseApiFetcher {

    //监听
    FetchEntryListener listener;

    private Map<String, String> params = new HashMap<String, String>();

    public AddFmHistoryApi(Context context, Map<String, String> params, FetchEntryListener listener) {
        super(context);
        this.listener = listener;
        this.params = params;
        post();
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        // Runs on every result, with a null argument when there is no error.
        listener.onError(errorMsg);
        if (!isEmptyObject(jsonObject)) {
            AddFmHistoryModel model = new AddFmHistoryModel();
            // optBoolean yields false for a missing or non-boolean field, so a reply without
            // "data" still produces a model.
            model.setData(jsonObject.optBoolean("data"));
            model.setSuccess(jsonObject.optBoolean("success"));
            listener.onEntryLoaded(model);
        } else {
            listener.onEntryLoaded(null);
        }
    }

    @Override
    protected String getUrl() {
        return ApiUrls.historyUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

}
