/*
 * Fetches a history list with a GET on the address the caller passes, as soon as the object is
 * built. It parses the response array into history models and delivers them on the activity's UI
 * thread. Unlike the similar list requests, it turns a parse failure into an error value that the
 * listener still receives, so the listener is called for each response.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.FmListhiistoryModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FmHistoryListRequest extends BaseApiFetcher {


    private Activity activity;
    private String url;

    FetchResultListener<List<FmListhiistoryModel>> listener;

    public FmHistoryListRequest(Activity activity, String url, FetchResultListener<List<FmListhiistoryModel>> listener) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.listener = listener;
        get();
    }


    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg
            info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<FmListhiistoryModel> model = null;
                    // err starts as the fetcher's own info, so a successful parse or a server
                    // error passes through unchanged.
                    ErrorMsg err = info;
                    if (jsonArray != null) {
                        try {
                            model = JsonUtils2.fromJsonList(
                                    FmListhiistoryModel.class, jsonArray.toString());
                        } catch (Exception excep) {
                            excep.printStackTrace();
                            // A parse failure replaces info with a new ErrorMsg whose desc reports
                            // the parse error, and model stays null. Execution continues to the
                            // listener call below.
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    // The listener gets a null list when the response has no array or parsing
                    // failed, and a parsed list otherwise.
                    listener.onResult(model, err);
                } catch (Exception excep) {
                    // Exceptions thrown from the listener are printed here and dropped.
                    excep.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
