/*
 * Requests the account balance by POST with the caller's parameters as soon as the object is
 * constructed, then hands the result to a listener on the activity's UI thread. The constructor
 * stores the activity, params and listener before calling post(). getParams and getUrl supply the
 * body and the address, and onResult turns the response object into a GetBanlanceBean.
 */
package cn.com.alvobex.old.api.balance;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.balance.GetBanlanceBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class  BalanceApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<GetBanlanceBean> listener;


    public BalanceApi(Activity activity, HashMap<String, String> params, FetchResultListener<GetBanlanceBean> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }

    @Override
    protected String getUrl() {
        // A fixed address; everything that varies between requests comes from params.
        return ApiUrls.accountBalanceUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        // Parsing and the listener call both run on the UI thread. An exception from either is
        // caught and printed, so if parsing throws, the listener is not called for that response.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stays null when no JSON object arrived, so the error is then the listener's
                    // only signal.
                    GetBanlanceBean model = null;
                    if (jsonObject != null) {
                        model = JsonUtils2.fromJson(GetBanlanceBean.class, jsonObject.toString());
                    }

                    listener.onResult(model, error);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
