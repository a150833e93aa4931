/*
 * Loads a data list with a GET request whose query comes from the caller's params, and hands the
 * result to a listener on the UI thread as a single DataListBean. The constructor stores the
 * activity, params and listener, then calls get(). getUrl joins the path from kedataListPath with
 * params, while getParams returns null. onResult reads only the response object and reports a
 * parse failure through a new error rather than dropping the callback.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataListApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<DataListBean> listener;


    public DataListApi(Activity activity, HashMap<String, String> params, FetchResultListener<DataListBean> listener) {
        super(activity);
        this.activity=activity;
        this.params=params;
        this.listener=listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.apiUrlWithParams(ApiUrls.kedataListPath(), this.params);
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null when no object came back or it did not parse; the listener then only has error to go on.
                    DataListBean model = null;
                    // Copied into a local so that a parse failure can replace it with a parse
                    // error, while a successful parse passes the incoming error on untouched.
                    ErrorMsg err = error;
                    if (jsonObject != null) {
                        try {
                            model = JsonUtils2.fromJson(DataListBean.class, jsonObject.toString());
                        } catch (Exception parseException) {
                            parseException.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }

                    listener.onResult(model, err);

                } catch (Exception e) {
                    // A failure inside the listener ends here.
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    protected Map<String, String> getParams() {
        // Null because the values already go into the URL.
        return null;
    }
}
