/*
 * Requests an upload token with a plain GET and delivers it as a QiniuTokenModel to the callback
 * on the UI thread. The constructor stores the endpoint and listener and then starts the request.
 * There are no query or post parameters.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiniuTokkenApi extends BaseApi {

    private String url;

    private Activity activity;

    ResponseCallBack<QiniuTokenModel> listener;

    public QiniuTokkenApi(Activity context,ResponseCallBack<QiniuTokenModel> listener) {
        super(context);
        this.activity = context;
        url = UrlUtil.GetqiniuToken();
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject jo, final JSONArray ja, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null jo the model is null and only msg carries information. Parsing runs
                // on the UI thread together with the callback.
                QiniuTokenModel modelData = jo != null ? GsonUtil.parseJson(QiniuTokenModel.class, jo.toString()) : null;
                listener.result(modelData, msg);
            }
        });
    }
}
