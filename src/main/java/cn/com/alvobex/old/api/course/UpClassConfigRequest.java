/*
 * Issues a GET to the up-class configuration endpoint from its constructor, with no parameters,
 * and parses the returned object into an UpClassConfigBean for the listener. The result is
 * delivered through runOnUiThread, so listener code can touch views directly.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.UpClassConfigBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpClassConfigRequest extends BaseApiFetcher {
    private FetchResultListener<UpClassConfigBean> callback;
    private Activity activity;

    /**
     * Assigns the listener and activity before starting the GET, since onResult reads both fields
     * once the response arrives.
     */
    public UpClassConfigRequest(Activity activity, FetchResultListener<UpClassConfigBean> callback) {
        super(activity);
        this.callback = callback;
        this.activity = activity;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {

        return ApiUrls.upclassUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpClassConfigBean bean = null;
                try {
                    // A fastjson failure is printed inside the shared try, so the listener is then
                    // never called. A missing object gives the listener a null bean with the
                    // fetcher's error.
                    if (object != null) {
                        bean = JSON.parseObject(object.toString(), UpClassConfigBean.class);
                    }
                    callback.onResult(bean, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
