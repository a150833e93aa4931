/*
 * Posts with no body as soon as it is constructed and reports the raw reply text rather than a
 * parsed model.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the student out of the match queue; sent on creation.
 */
public class PVPRemoveApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<String> callBack;

    public PVPRemoveApi(Activity activity, ResponseCallBack<String> callBack) {
        super(activity);
        this.activity = activity;
        this.callBack = callBack;
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.pvpRemove();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply object is turned back into its JSON text unparsed; a null object gives
                // a null string, so callers learn the outcome from errorMsg or by reading that
                // text.
                callBack.result(object == null ? null : object.toString(), errorMsg);
            }
        });
    }
}
