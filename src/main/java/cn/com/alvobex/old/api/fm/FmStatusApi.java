/*
 * Posts caller-supplied params to followTaskUrl() and reports the outcome through a
 * FetchEntryListener. The constructor sets the listener and params before post(). onResult()
 * always calls onError, then calls onEntryLoaded(null) only when the reply object is empty.
 */
package cn.com.alvobex.old.api.fm;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FmStatusApi extends BaseApiFetcher {

    //监听
    FetchEntryListener listener;

    /**
     * The empty default map is replaced by the constructor's argument before post().
     */
    private Map<String, String> params = new HashMap<String, String>();

    public FmStatusApi(Context context, Map<String, String> params, FetchEntryListener listener) {
        super(context);
        this.listener = listener;
        this.params = params;
        post();
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        listener.onError(errorMsg);
        // A non-empty reply produces no entry callback, and its body is never read.
        if (isEmptyObject(jsonObject)) {
            listener.onEntryLoaded(null);
        }
    }

    @Override
    protected String getUrl() {
        return ApiUrls.followTaskUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

}
