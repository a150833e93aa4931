package cn.com.alvobex.old.api.order;

import android.app.Activity;
import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POSTs an invoice under the title it is to carry ("invo_title"): a new one over the bought
 * courses named ("kids", comma-separated) on the invoice address, or the re-issue of one asked for
 * before ("id") on the re-invoice address. The listener's onError gets null when it was taken,
 * else the error, on the UI thread.
 */
public class InvoiceRequest extends BaseApiFetcher {

    private Activity activity;
    private String url;
    private FetchEntryListener listener;
    private Map<String, String> params = new HashMap<>();

    public InvoiceRequest(Context context, String url, String key, String value, String title, FetchEntryListener listener) {
        super(context);
        this.activity = (Activity) context;
        this.url = url;
        this.listener = listener;
        params.put(key, value);
        params.put("invo_title", title);
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
