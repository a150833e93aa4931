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
 * POSTs a refund of one course of an order (its detail id) with the reason and the refund type;
 * the listener's onError gets null when it was taken, else the error, on the UI thread.
 */
public class SubmitRefundRequest extends BaseApiFetcher {

    private Activity activity;
    private FetchEntryListener listener;
    private Map<String, String> params = new HashMap<>();

    public SubmitRefundRequest(Context context, int refundType, String detailId, String reason,
                               FetchEntryListener listener) {
        super(context);
        this.activity = (Activity) context;
        this.listener = listener;
        params.put("type", String.valueOf(refundType));
        params.put("detail_id", detailId);
        params.put("reason", reason);
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.refundUrl();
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
