/*
 * Sends the caller's parameters by POST to the message list address as soon as the object is
 * built. When the response arrives, it parses the JSON array into reminder beans and hands the
 * list, with the error info, to the listener on the activity's UI thread.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.bean.ActivityReminderBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动提醒数据请求
 */

public class ActivityReminderRequest extends BaseApiFetcher {
    private Activity activity;
    private HashMap<String, String> params;
    private FetchResultListener<List<ActivityReminderBean>> listener;


    public ActivityReminderRequest(Activity activity,
                                   HashMap<String, String> params,
                                   FetchResultListener<List<ActivityReminderBean>> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        // post() is called only after all three fields are assigned, because getParams and
        // onResult read those fields.
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.messageListUrl();
    }


    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg
            info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starting from an empty list means the listener gets an empty list, not null,
                // when the response has no array.
                List<ActivityReminderBean> model = new ArrayList<>();
                try {
                    if (jsonArray != null) {
                        model =
                                JsonUtils2.fromJsonList(
                                        ActivityReminderBean.class, jsonArray.toString());
                    }
                    listener.onResult(model, info);
                } catch (Exception excep) {
                    excep.printStackTrace();
                }
            }
        });
    }



}
