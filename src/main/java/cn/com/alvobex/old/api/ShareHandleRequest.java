/*
 * Posts form fields supplied by the caller to shareHandleUrl(). The reply object is parsed with
 * JsonUtils2 into a ShareHandleBean and delivered, with any error, to a listener on the activity's
 * UI thread. The constructor stores its inputs and then starts the POST.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.bean.ShareHandleBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareHandleRequest extends BaseApiFetcher {

    private Activity activity;
    /**
     * The caller's map as given; it is what getParams returns.
     */
    private HashMap<String, String> params;
    private FetchResultListener<ShareHandleBean> callback;

    public ShareHandleRequest(Activity activity, HashMap<String, String> params, FetchResultListener<ShareHandleBean> callback) {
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
        return ApiUrls.shareHandleUrl();
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        // The response stays null when no object came back; parse or callback exceptions are only
        // printed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    ShareHandleBean response = null;
                    if (object != null) {
                        response = JsonUtils2.fromJson(ShareHandleBean.class, object.toString());
                    }
                    callback.onResult(response, error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
