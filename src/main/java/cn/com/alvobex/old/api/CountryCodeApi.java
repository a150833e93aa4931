/*
 * Fetches the country and region dialing-code list by GET with an empty parameter map and hands it
 * to the callback on the activity's UI thread. The constructor stores the activity and callback
 * before it starts the request, because onResult needs both.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.CountryCodeBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 国家/地区区号列表
 */
public class CountryCodeApi extends BaseApiFetcher {

    private Activity activity;
    private FetchResultListener<List<CountryCodeBean>> callback;

    public CountryCodeApi(Activity activity, FetchResultListener<List<CountryCodeBean>> callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return new HashMap<String, String>();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.countryCodeUrl();
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CountryCodeBean> list = null;
                // Without a data array the list stays null. The error is passed through unchanged,
                // so the callback must accept a null list whether or not an error came with it.
                if (dataArray != null) {
                    list = JSON.parseArray(dataArray.toString(), CountryCodeBean.class);
                }
                callback.onResult(list, error);
            }
        });
    }
}
