/*
 * Fetches a data book list with a GET whose query is built from the caller's parameter map, and
 * delivers a DataListBean to a FetchResultListener on the activity's UI thread. onResult wraps all
 * its work in a Runnable posted with runOnUiThread. That Runnable parses the body with JsonUtils2
 * and passes the result and the error to a single onResult call.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataListRequest extends BaseApiFetcher {


    private Activity activity;
    /**
     * Only getUrl reads this map, folding the entries into the URL through apiUrlWithParams.
     * getParams returns null rather than this map.
     */
    private HashMap<String,String> params;
    private FetchResultListener<DataListBean> callback;

    public DataListRequest(Activity activity, HashMap<String, String> params, FetchResultListener<DataListBean> callback) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.apiUrlWithParams(ApiUrls.kedataBookListPath(), params);
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray dataArray, final ErrorMsg errMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataListBean result = null;
                    // Starts as the server error and is replaced only when parsing fails, so a
                    // successful parse still carries whatever errMsg arrived.
                    ErrorMsg err = errMsg;
                    if(object != null) {
                        try {
                            result = JsonUtils2.fromJson(DataListBean.class, object.toString());
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    // A null body still reaches the callback as a null result with errMsg; a parse
                    // failure gives a null result with a parse error.
                    callback.onResult(result, err);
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
