/*
 * Fetches a single error-review record for the student side, chosen either by page or by wrong_id
 * and always filtered by a status string. Each constructor builds the URL on
 * UrlUtil.GetWrongNoteStudent(), stores the callback and then calls get(). handler() moves to the
 * UI thread, parses the JSON into an ErrorReviewModel when present, and passes it with errorMsg to
 * the callback.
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

public class WrongNoteStudentDetailApi extends BaseApi {

    private int page = 0;
    private String url;
    private Activity activity;
    ResponseCallBack<ErrorReviewModel> listener;

    public WrongNoteStudentDetailApi(Activity activity, int page, String state, ResponseCallBack<ErrorReviewModel> listener) {
        super(activity);
        this.activity = activity;
        this.page = page;
        // Page 2 with state "1" gives "?limit=1&page=2&status=1" after the base URL. state is
        // appended as given, so a null state becomes the text "null".
        url = UrlUtil.GetWrongNoteStudent() + "?limit=1&page=" + page + "&status=" + state;
        this.listener = listener;
        get();
    }

    /**
     * 搜索报错
     * @param activity
     * @param wrongId
     * @param state
     * @param listener
     */
    public WrongNoteStudentDetailApi(Activity activity, String wrongId, String state, ResponseCallBack<ErrorReviewModel> listener) {
        super(activity);
        this.activity = activity;
        // The wrong_id form leaves page at its default of 0.
        url = UrlUtil.GetWrongNoteStudent() + "?limit=1&wrong_id=" + wrongId + "&status=" + state;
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
