/*
 * Fetches data from ApiUrls.appsCourseUrl with a GET and delivers it as a XuankeHomeModel to a
 * FetchResultListener on the activity's UI thread. Unlike its siblings, it reports a failure
 * inside the Runnable to the callback as a null result.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XuankeHomeRequest extends  BaseApiFetcher {


    private Activity activity;
    private String url;
    FetchResultListener<XuankeHomeModel> callback;

    public XuankeHomeRequest(Activity activity,FetchResultListener<XuankeHomeModel> callback) {
        super(activity);
        this.activity = activity;
        // Resolved once at construction; getUrl returns this stored value rather than calling
        // appsCourseUrl again.
        this.url = ApiUrls.appsCourseUrl();
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray dataArray, final ErrorMsg errMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    XuankeHomeModel result = null;
                    if(object != null) {
                        result = JsonUtils2.fromJson(XuankeHomeModel.class, object.toString());
                    }
                    callback.onResult(result, errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception ends here, whether from parsing or from the first callback
                    // call itself, and the callback gets null with the original errMsg. If the
                    // callback threw, it therefore runs twice.
                    callback.onResult(null, errMsg);
                }
            }
        });

    }

    @Override
    protected Map<String, String> getParams() {
        return null;
     }
}
