/*
 * Sends a GET request to the path from needAddressPath with the caller's params joined into the
 * URL. It returns the response's inner "data" object on the UI thread as a NeedAddressBean parsed
 * by fastjson. getParams returns null because the params travel in the URL, and the constructor
 * sets all fields before calling get().
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.NeedAddressBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NeedAddressApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<NeedAddressBean> listener;

    public NeedAddressApi(Activity activity, HashMap<String, String> params, FetchResultListener<NeedAddressBean> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.apiUrlWithParams(ApiUrls.needAddressPath(), this.params);
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NeedAddressBean model = null;
                    ErrorMsg err = error;
                    if (jsonObject != null) {
                        // optJSONObject returns null instead of throwing when "data" is missing or
                        // is not an object. Such a response reaches the listener as a null model
                        // with the incoming error: for example, {"data":{...}} is parsed, while
                        // {"data":[]} leaves model null.
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // Only the inner object is parsed; fields beside "data" are ignored.
                            // A parse failure prints and leaves model null with a parse error.
                            try {
                                model = JSON.parseObject(data.toString(), NeedAddressBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                err = new ErrorMsg();
                                err.setDesc("解析出错");
                            }
                        }
                    }

                    // Called after all the checks, so the listener hears back for a missing
                    // object, a missing data field and a parse failure alike. An exception thrown
                    // by the listener is printed below.
                    listener.onResult(model, err);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
