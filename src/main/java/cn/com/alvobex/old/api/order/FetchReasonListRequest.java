/*
 * Starts a GET for the refund reasons from its constructor. On the UI thread it delivers the
 * parsed list through onEntryListLoaded when an array came back. Otherwise it calls onError.
 */
package cn.com.alvobex.old.api.order;

import android.app.Activity;
import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GETs the course refund reasons ({no, desc} each, as ErrorMsg) and hands them to the listener on
 * the UI thread.
 */
public class FetchReasonListRequest extends BaseApiFetcher {

    private Activity activity;
    private FetchEntryListListener listener;

    public FetchReasonListRequest(Context context, FetchEntryListListener listener) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException before any
        // request is sent.
        this.activity = (Activity) context;
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.refundReasonUrl();
    }

    @Override
    protected void onResult(JSONObject object, final JSONArray array, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The presence of the array, not the error, picks the branch. With no array and no
                // error, onError receives null. fastjson maps each element onto ErrorMsg.
                if (array != null) {
                    listener.onEntryListLoaded(JSON.parseArray(array.toString(), ErrorMsg.class));
                } else {
                    listener.onError(error);
                }
            }
        });
    }
}
