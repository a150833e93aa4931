package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DELETEs course orders (one order id, or the cart's ids joined by commas) and hands the answer to
 * the listener as raw text on the UI thread.
 */
public class DeleteOrderRequest extends BaseApiFetcher {

    private Activity activity;
    private String ids;
    private FetchResultListener<String> listener;

    public DeleteOrderRequest(Activity activity, String ids, FetchResultListener<String> listener) {
        super(activity);
        this.activity = activity;
        this.ids = ids;
        this.listener = listener;
        delete();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.orderUrl() + ids;
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(object == null ? null : object.toString(), error);
            }
        });
    }
}
