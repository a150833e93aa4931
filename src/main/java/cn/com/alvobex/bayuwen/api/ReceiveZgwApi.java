/*
 * Sends a POST with no parameters to the receiveZgw endpoint and gives the callback the reply's
 * raw JSON text on the UI thread. The constructor only stores the activity and callback before
 * starting the request.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveZgwApi extends BaseApi {

    private Activity activity;

    private ResponseCallBack<String> callBack;

    public ReceiveZgwApi(Activity context, ResponseCallBack<String> callBack) {
        super(context);
        this.activity = context;
        this.callBack = callBack;
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.receiveZgw();
    }

    @Override
    protected void handler(final JSONObject jo, JSONArray ja, final ErrorMsg msg) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply is not parsed into a model. The string is jo.toString(), or null when
                // jo is null, and msg is forwarded either way.
                String data = jo != null ? jo.toString() : null;
                callBack.result(data,msg);
            }
        });

    }

    @Override
    protected Map<String, String> getPostParams() {
        // Returns null because this POST sends no body parameters.
        return null;
    }
}
