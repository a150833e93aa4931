/*
 * Posts the caller's parameters to the performance confirmation list address and delivers the
 * response object to a listener on the UI thread as a ConfirmLetterBean parsed by fastjson. The
 * fields are set before post() is called, and the array argument of onResult is not read.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.ConfirmLetterBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmLetterApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<ConfirmLetterBean> listener;


    public ConfirmLetterApi(Activity activity, HashMap<String, String> params, FetchResultListener<ConfirmLetterBean> listener) {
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
        return ApiUrls.performanceConfirmListUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Left null when no object came back; the incoming error is then passed along
                    // unchanged.
                    ConfirmLetterBean model = null;
                    if (jsonObject != null) {
                        // If fastjson throws, the listener call below is skipped and the exception
                        // is only printed.
                        model = JSON.parseObject(jsonObject.toString(), ConfirmLetterBean.class);
                    }

                    listener.onResult(model, error);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
