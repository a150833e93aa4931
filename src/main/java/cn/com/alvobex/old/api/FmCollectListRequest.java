/*
 * Fetches a collection list with a GET as soon as it is constructed, adding a fixed type value of
 * "2" to the address the caller passes. The parsed object reaches the listener on the activity's
 * UI thread. getParams returns null, so the request sends no parameter map.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.FmListCollectModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FmCollectListRequest extends BaseApiFetcher {


    private Activity activity;
    FetchResultListener<FmListCollectModel> listener;

    private   String type ;


    private  String  url ;


    public FmCollectListRequest(Activity activity, String  url ,FetchResultListener<FmListCollectModel> listener) {
        super(activity);
        this.activity = activity;
        type = "2";
        // The type is added after "?", so a url "X" becomes "X?type=2".
        this.url = url + "?type="+type;
        // The listener is assigned before get() is called, because onResult reads it.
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
                    // The model stays null when the response has no object, and the listener still
                    // receives null together with info.
                    FmListCollectModel model = null;
                    if (jsonObject != null) {
                        model = JsonUtils2.fromJson(FmListCollectModel.class, jsonObject.toString());
                    }
                    listener.onResult(model, info);
                } catch (Exception excep) {
                    // A parse failure is caught here before listener.onResult runs, so the
                    // listener is not called for that response.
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
