/*
 * Fetches weather for one city with a GET and delivers a WeatherModel to a FetchResultListener on
 * the activity's UI thread. onResult posts a Runnable that parses the body with JsonUtils2 and
 * passes on the result with errMsg unchanged.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.WeatherModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherRequest extends BaseApiFetcher {


    private Activity activity;
    private FetchResultListener<WeatherModel> callback;
    /**
     * getUrl reads this through ApiUrls.weatherUrl, so it must be set before get() in the
     * constructor.
     */
    private String city;

    public WeatherRequest(Activity activity, String city, FetchResultListener<WeatherModel> callback) {
        super(activity);
        this.activity = activity;
        this.city = city;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.weatherUrl(city);
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray dataArray, final ErrorMsg errMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WeatherModel result = null;
                    // A null body gives a null result. A parse exception is only printed, and the
                    // callback is then not called.
                    if(object != null) {
                        result = JsonUtils2.fromJson(WeatherModel.class, object.toString());
                    }
                    callback.onResult(result, errMsg);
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
