/*
 * Fetches one error-review record for the parent side and delivers it to a ResponseCallBack on the
 * UI thread. Either constructor builds the request URL on UrlUtil.GetWrongNoteParent(), stores the
 * callback and then calls get(). getUrl() returns that URL, and handler() turns the JSON reply
 * into an ErrorReviewModel.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ErrorReviewModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WrongNoteParentDetailApi extends BaseApi {

    private int page = 0;
    private String url;
    private Activity activity;
    ResponseCallBack<ErrorReviewModel> listener;

    public WrongNoteParentDetailApi(Activity activity, int page, ResponseCallBack<ErrorReviewModel> listener) {
        super(activity);
        this.activity = activity;
        this.page = page;
        // Page 3 gives the base URL followed by "?limit=1&page=3". get() comes after url and
        // listener are set because getUrl() and handler() read them.
        url = UrlUtil.GetWrongNoteParent() + "?limit=1&page=" + page;
        this.listener = listener;
        get();
    }

    /**
     * 搜索详情
     * @param activity
     * @param wrongId
     * @param listener
     */
    public WrongNoteParentDetailApi(Activity activity, String wrongId, ResponseCallBack<ErrorReviewModel> listener) {
        super(activity);
        this.activity = activity;
        // This form looks up by wrong_id instead of by page, so page keeps its default of 0.
        url = UrlUtil.GetWrongNoteParent() + "?limit=1&wrong_id=" + wrongId;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ErrorReviewModel m = null;
                // A null json yields a null model, so the callback must cope with (null,
                // errorMsg).
                if (json != null) {
                    m = GsonUtil.parseJson(ErrorReviewModel.class, json.toString());
                }
                listener.result(m, errorMsg);
            }
        });

    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
