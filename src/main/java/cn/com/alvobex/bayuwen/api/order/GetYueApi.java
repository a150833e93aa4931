/*
 * Sends a parameterless GET when built and, on the UI thread, calls exactly one listener method
 * with the result.
 */
package cn.com.alvobex.bayuwen.api.order;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户余额（分）：以 ErrorMsg 的 desc 交给 setData，失败时交给 setError。结果在主线程。
 */
public class GetYueApi extends BaseApiFetcher {
    private final Activity activity;
    private final FetchEntryListener listener;

    public GetYueApi(Activity activity, FetchEntryListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.assetsListUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        // The request takes no query or body fields.
        return null;
    }

    @Override
    protected void onResult(final JSONObject json, JSONArray array, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply's presence alone chooses the branch: any non-null json goes to
                // setData, even when error is also set. optString returns an empty string if
                // "data" is missing, so setData can get an empty desc.
                if (json != null) {
                    ErrorMsg balance = new ErrorMsg();
                    balance.setDesc(json.optString("data"));
                    listener.setData(balance);
                } else {
                    listener.setError(error);
                }
            }
        });
    }
}
