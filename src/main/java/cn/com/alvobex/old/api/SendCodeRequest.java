/*
 * Posts form fields supplied by the caller to sendPhoneCodeUrl(). The reply is parsed with
 * fastjson's JSON.parseObject into a SendCodeBean and delivered, with any error, to a listener on
 * the activity's UI thread. The constructor starts the POST itself.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.bean.SendCodeBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendCodeRequest extends BaseApiFetcher {

    private Activity activity;
    /**
     * The empty map from this initializer is replaced by the caller's map, so getParams returns
     * what the caller passed.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    FetchResultListener<SendCodeBean> callback;

    public SendCodeRequest(Activity activity, HashMap<String, String> params, FetchResultListener<SendCodeBean> callback) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        // The URL is computed on each call rather than stored in a field.
        return ApiUrls.sendPhoneCodeUrl();
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    SendCodeBean response = null;
                    if (object != null) {
                        // fastjson is used here instead of JsonUtils2; a missing object leaves the
                        // response null.
                        response = JSON.parseObject(object.toString(),SendCodeBean.class);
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
