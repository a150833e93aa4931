/*
 * Sends one form field, code, by POST to the URL from ApiUrls.groupPurchaseJoinUrl() and reports
 * the outcome only through FetchEntryListener.onError: the server's ErrorMsg on failure, null
 * otherwise. The response body is never read.
 */
package cn.com.alvobex.old.api.order;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodeCheckApi extends BaseApiFetcher {
    private FetchEntryListener listener;
    private Map<String, String> params = new HashMap<>();

    public CodeCheckApi(Context mContext, String code,
                        FetchEntryListener listener) {
        super(mContext);
        this.context = mContext;
        this.listener = listener;
        // getParams() returns this map and post() is called from this constructor, so the entry
        // has to be in place before that call.
        params.put("code", code);
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.groupPurchaseJoinUrl();
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array,
                            final ErrorMsg msg) {
        if (msg != null) {
            listener.onError(msg);

        } else {
            listener.onError(null);

        }

    }

}
