/*
 * Posts the caller's map to the messageTypeRead endpoint and returns the reply as raw JSON text
 * through a callback on the UI thread. The constructor saves the map and callback, then calls
 * post(). getPostParams supplies that map as the request body.
 */
package cn.com.alvobex.bayuwen.api.message;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageTypeReadApi extends BaseApi {

    private HashMap<String,String> para;
    private Activity activity;
    private ResponseCallBack<String> callBack;

    public MessageTypeReadApi(Activity activity, HashMap<String, String> para, ResponseCallBack<String> callBack) {
        super(activity);
        this.activity = activity;
        this.para = para;
        this.callBack = callBack;
        // para and callBack must already be set here, since getPostParams and handler read them.
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.messageTypeRead();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(final JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String data = null;
                // The object is passed on as its JSON string, not parsed; no object means null.
                if (object != null){
                    data = object.toString();
                }
                // Called for every response, so errorMsg reaches the caller even without data.
                callBack.result(data, errorMsg);
            }
        });
    }
}
