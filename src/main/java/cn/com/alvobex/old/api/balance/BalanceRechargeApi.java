/*
 * Posts a balance recharge request with the caller's parameters from the constructor and hands the
 * parsed BalanceRechargeBean back on the UI thread. The fields are assigned before post() is
 * called. getParams returns the same map the caller passed in, not a copy of it. onResult parses
 * the response object with fastjson and replaces the incoming error with a new parse error if that
 * fails.
 */
package cn.com.alvobex.old.api.balance;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.balance.BalanceRechargeBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceRechargeApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<BalanceRechargeBean> listener;


    public BalanceRechargeApi(Activity activity, HashMap<String, String> params, FetchResultListener<BalanceRechargeBean> listener) {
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
        return ApiUrls.accountRechargeUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BalanceRechargeBean model = null;
                    // Starts as the error passed in, and only a fastjson failure replaces it, so a
                    // response whose body cannot be parsed is reported with the parse error
                    // instead of the original one.
                    ErrorMsg err = error;
                    if (jsonObject != null) {
                        // Parsed with fastjson; a parse failure is printed and the listener gets
                        // null with a parse error.
                        try {
                            model = JSON.parseObject(jsonObject.toString(), BalanceRechargeBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }

                    // Reached on every path once parsing has been tried. An exception thrown by
                    // the listener is printed by the outer catch and goes no further.
                    listener.onResult(model, err);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
