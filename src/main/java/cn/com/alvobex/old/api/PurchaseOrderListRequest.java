/*
 * Fetches the cart with a GET to cartUrl(). The items are parsed from the reply's data array into
 * PurchaseOrderBean objects and handed, with any error, to a listener on the activity's UI thread.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.PurchaseOrderBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseOrderListRequest extends BaseApiFetcher {

    private Activity activity;

    private FetchResultListener<List<PurchaseOrderBean>> callback;

    public PurchaseOrderListRequest(Activity activity,  FetchResultListener<List<PurchaseOrderBean>> callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.cartUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        // Null, because the GET carries no parameters.
        return null;
    }

    @Override
    protected void onResult(final JSONObject  object, final JSONArray dataArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    List<PurchaseOrderBean> response = null;
                    // This request reads dataArray rather than the object. No array gives the
                    // callback null, while an empty array is still parsed.
                    if (dataArray != null) {
                        response = JsonUtils2.fromJsonList(PurchaseOrderBean.class, dataArray.toString());
                    }
                    callback.onResult(response, error);
                }catch (Exception e){
                    // A parse or callback failure is only printed, and the listener is not told.
                    e.printStackTrace();
                }
            }
        });

    }
}
