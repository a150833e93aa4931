/*
 * Fetches one page of the parent's wrong-note list with a GET request, then parses the JSON reply
 * into an ErrorCollectModel. The model and any error go to the listener on the UI thread. The
 * constructor builds the URL and starts the request itself, so creating the object sends it.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.ErrorCollectModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the parent's wrong-note list (questions the parent missed in parent-child battles), paged.
 */
public class WrongNoteParentApi extends BaseApi {

    private String url;
    private Activity activity;
    ResponseCallBack<ErrorCollectModel> listener;

    public WrongNoteParentApi(Activity activity, int page, ResponseCallBack<ErrorCollectModel> listener) {
        super(activity);
        this.activity = activity;
        // The page number becomes the query string, so page 2 gives the list URL plus "?page=2".
        url = UrlUtil.GetWrongNoteParent() + "?page=" + page;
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
                ErrorCollectModel m = null;
                // Without a JSON body the listener still runs, with a null model next to errorMsg.
                if (json != null) {
                    m = GsonUtil.parseJson(ErrorCollectModel.class, json.toString());
                }
                listener.result(m, errorMsg);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        // This request is a GET, so it sends no post parameters.
        return null;
    }
}
