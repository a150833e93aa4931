/*
 * Fetches the account's balance records by POST and returns them to a listener on the UI thread as
 * a list of BalanceRecardBean. Construction stores the activity, params and listener and then
 * calls post(), and getUrl points at the account event address. Unlike the single-object requests,
 * onResult reads only the JSON array. A missing array and a parse failure both yield the empty
 * list; only the parse failure also gets a new parse error.
 */
package cn.com.alvobex.old.api.balance;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.balance.BalanceRecardBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceRecordApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<ArrayList<BalanceRecardBean>> listener;

    public BalanceRecordApi(Activity activity, HashMap<String, String> params, FetchResultListener<ArrayList<BalanceRecardBean>> listener){
        super(activity);
        this.activity=activity;
        this.params=params;
        this.listener=listener;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.accountEventUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh list is made for each callback, so the empty result handed to one
                // listener call is never shared with another.
                ArrayList<BalanceRecardBean> ceshi=new ArrayList<>();

                try {
                   // without an array the listener gets an empty list
                   ArrayList<BalanceRecardBean> model = ceshi;
                    ErrorMsg err = error;
                    if (jsonArray != null) {
                        // If parsing throws, the exception is printed and the listener gets the
                        // empty list with a parse error.
                        try {
                            model = JsonUtils2.fromJsonList(BalanceRecardBean.class, jsonArray.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }

                    // After a parse failure the listener gets the empty list rather than a partial
                    // result, because model is assigned only when fromJsonList returns normally.
                    listener.onResult(model, err);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }
}
