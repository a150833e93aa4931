/*
 * Starts a GET on the refund-list address from its constructor, with no parameters. On the UI
 * thread the reply array is parsed by JsonUtils2 into a list of RefundBean and handed to the
 * listener with the error.
 */
package cn.com.alvobex.old.api.order;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.RefundBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import cn.com.alvobex.old.util.JsonUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GETs the user's course refunds and hands them to the listener on the UI thread (null on an
 * error).
 */
public class RefundListApi extends BaseApiFetcher {

    private Activity activity;
    private FetchResultListener<List<RefundBean>> listener;

    public RefundListApi(Activity activity, FetchResultListener<List<RefundBean>> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.refundListUrl();
    }

    @Override
    protected void onResult(JSONObject object, final JSONArray array, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing array yields a null list whether or not an error is set. The object
                // argument is not read.
                listener.onResult(array == null ? null : JsonUtils2.fromJsonList(RefundBean.class, array.toString()), error);
            }
        });
    }
}
