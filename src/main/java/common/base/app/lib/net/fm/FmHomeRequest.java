package common.base.app.lib.net.fm;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.FmBean;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import app.base.common.core.listener.ResultCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The FM home page (banner, categories, hot albums, VIP albums), fetched on creation; the
 * callback runs on the activity's UI thread with the parsed page or null and the error.
 */
public class FmHomeRequest extends BaseApiFetcher {
    private Activity activity;
    private ResultCallback<FmBean> callback;

    public FmHomeRequest(Activity activity, ResultCallback<FmBean> callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.appsFmUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FmBean bean = null;
                if (jsonObject != null) {
                    bean = JsonUtils2.fromJson(FmBean.class, jsonObject.toString());
                }
                callback.onResult(bean, errorMsg);
            }
        });
    }
}
