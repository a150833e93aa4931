/*
 * Posts user feedback text and a satisfaction score, then reports the outcome only through the
 * listener's onError method. The constructor fills the params map before post(), and getParams()
 * returns that map. The response body is never read.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackApi extends BaseApiFetcher {

    private FetchEntryListener listener;

    private Map<String, String> params = new HashMap<String, String>();

    public FeedbackApi(Context context, String content, int satisf_degree, FetchEntryListener listener) {
        super(context);
        this.listener = listener;
        params.put("content", content);
        // The int score is sent as its decimal string; for example, 4 becomes "4".
        params.put("satisf_degree", satisf_degree + "");
        post();
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        // Both branches call onError; a null argument means the request reported no error.
        if (errorMsg != null) {
            listener.onError(errorMsg);
        } else {
            listener.onError(null);
        }
    }

    @Override
    protected String getUrl() {
        return ApiUrls.userFeedbackUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
