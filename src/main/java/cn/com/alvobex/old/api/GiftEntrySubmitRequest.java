/*
 * Creates, deletes or updates an honor record, with the HTTP verb chosen by which constructor is
 * used: post for a new entry, delete by id, and patch for an existing model. Each constructor
 * fills params and url before issuing its call. onResult passes only the error, or null, to the
 * listener and does not read the response body.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.GiftAndJiangModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftEntrySubmitRequest extends BaseApiFetcher{

    private Map<String, String> params = new HashMap<>();
    /**
     * Starts empty, so each constructor's += yields exactly the honor path; for example, id "7"
     * gives honorUrl() + "/7".
     */
    private String url = "";

    private FetchEntryListener listener;

    protected Map<String, String> getParams() {
        return params;
    }

    protected String getUrl() {
        return url;
    }

    // 新建
    public GiftEntrySubmitRequest(Context context, int type, GiftAndJiangModel model, FetchEntryListener listener) {
        super(context);
        this.listener = listener;

        params.put("title", model.getTitle());
        params.put("desc", model.getTitle());
        params.put("type", type + "");
        params.put("pic", model.getPic());
        params.put("date", model.getDate());
        params.put("student_no", model.getStudent_no());

        url += ApiUrls.honorUrl();
        post();
    }

    // 删除
    public GiftEntrySubmitRequest(Context context, String id, FetchEntryListener listener) {
        super(context);
        this.listener = listener;
        url += ApiUrls.honorUrl() + "/" + id;
        delete();
    }

    // 更新
    public GiftEntrySubmitRequest(Context context, GiftAndJiangModel model, FetchEntryListener listener) {
        super(context);
        this.listener = listener;

        params.put("title", model.getTitle());
        params.put("desc", model.getTitle());
        params.put("pic", model.getPic());
        params.put("date", model.getDate());

        url += ApiUrls.honorUrl()+ "/" + model.getId();
        patch();
    }

    @Override
    protected void onResult(JSONObject data, JSONArray dataArray, ErrorMsg errMsg) {
        listener.onError(errMsg);
    }
}
