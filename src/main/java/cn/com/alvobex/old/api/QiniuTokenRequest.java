/*
 * Fetches a QiniuTokenModel with a GET to qiniuTokenUrl(). The object is parsed with JsonUtils2
 * and handed, with any error, to a listener on the activity's UI thread. The constructor stores
 * its fields and then starts the request.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiniuTokenRequest extends BaseApiFetcher {

    private Activity activity;
    private String url;

    FetchResultListener<QiniuTokenModel> callback;

    public QiniuTokenRequest(Activity activity, FetchResultListener<QiniuTokenModel> callback) {
        super(activity);
        this.activity = activity;
        this.url = ApiUrls.qiniuTokenUrl();
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // Null, because the request sends no parameters.
        return null;
    }

    @Override
    protected void onResult(final JSONObject  object, final JSONArray dataArray, final ErrorMsg error) {
        // The response stays null when no object came back; parse or callback exceptions are only
        // printed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    QiniuTokenModel response = null;
                    if (object != null) {
                        response = JsonUtils2.fromJson(QiniuTokenModel.class, object.toString());
                    }
                    callback.onResult(response, error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
