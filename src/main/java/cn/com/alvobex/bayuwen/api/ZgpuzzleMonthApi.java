/*
 * Fetches the puzzles for a given month as a ZgPuzzleMonthModel, keyed by year and month strings.
 * The constructor keeps both values, builds the query URL and triggers get(). The reply is parsed
 * on the UI thread and handed to the callback together with errorMsg.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMonthModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgpuzzleMonthApi extends BaseApi {

    private String url, year, month;
    private Activity activity;
    ResponseCallBack<ZgPuzzleMonthModel> listener;

    public ZgpuzzleMonthApi(Activity activity,
                            String year, String month,
                            ResponseCallBack<ZgPuzzleMonthModel> listener) {
        super(activity);
        this.activity = activity;
        this.month = month;
        this.year = year;
        // Both strings go into the query as given, so any padding of the month, such as a leading
        // zero, is up to the caller.
        url = UrlUtil.GetPuzzleMonth() + "?year=" + year + "&month=" + month;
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
                ZgPuzzleMonthModel m = null;
                // A null json leaves the model null, but the callback still runs so the UI can
                // react to errorMsg.
                if (json != null) {
                    m = GsonUtil.parseJson(ZgPuzzleMonthModel.class, json.toString());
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
