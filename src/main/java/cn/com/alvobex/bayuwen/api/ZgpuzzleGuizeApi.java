/*
 * Fetches the rules for a puzzle identified by its published_at value and returns them as a
 * ZgPuzzleGuiZeModel through a callback run on the UI thread. The constructor builds the query URL
 * and calls get(). getUrl() supplies that URL, getPostParams() supplies none, and handler() parses
 * the JSON.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ZgPuzzleGuiZeModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgpuzzleGuizeApi extends BaseApi {

    private String url;
    private Activity activity;
    ResponseCallBack<ZgPuzzleGuiZeModel> listener;

    public ZgpuzzleGuizeApi(Activity activity,
                                 String published_at,
                                 ResponseCallBack<ZgPuzzleGuiZeModel> listener) {
        super(activity);
        this.activity = activity;
        // published_at is appended verbatim after "?published_at=" with no encoding, so it must
        // already be URL-safe.
        url = UrlUtil.GetPuzzleGuiZe() + "?published_at=" + published_at;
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
                ZgPuzzleGuiZeModel m = null;
                if (json != null) {
                    m = GsonUtil.parseJson(ZgPuzzleGuiZeModel.class, json.toString());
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
