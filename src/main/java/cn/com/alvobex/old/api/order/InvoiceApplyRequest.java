package cn.com.alvobex.old.api.order;

import android.app.Activity;
import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POSTs a request for one invoice over the bought courses named ("kids", comma-separated) with
 * its title ("invo_title"); the listener's onError gets null when it was taken, else the error, on
 * the UI thread.
 */
public class InvoiceApplyRequest extends BaseApiFetcher {

    private Activity activity;
    private FetchEntryListener listener;
    private Map<String, String> params = new HashMap<>();

    public InvoiceApplyRequest(Context context, String kids, String title, FetchEntryListener listener) {
        super(context);
        this.activity = (Activity) context;
        this.listener = listener;
        params.put("kids", kids);
        params.put("invo_title", title);
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.orderInvoiceUrl();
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
