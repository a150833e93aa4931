/*
 * Asks the report-push endpoint for a report with a GET that carries a fixed flag, and gives the
 * parsed ReportModel to the callback on the UI thread. The constructor stores the activity and
 * callback and then starts the request.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ReportModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportPushApi extends BaseApi {

    private Activity activity;

    private ResponseCallBack<ReportModel> callBack;

    public ReportPushApi(Activity context, ResponseCallBack<ReportModel> callBack) {
        super(context);
        this.activity =context;
        this.callBack = callBack;
        get();
    }

    @Override
    protected String getUrl() {
        // The query is constant, so every instance sends flag=login, and no value from the caller
        // enters the URL.
        return UrlUtil.pushReport() +"?flag=login";
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject jo, final JSONArray ja, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A null jo gives null data, which is forwarded together with msg.
                ReportModel data = jo != null ? GsonUtil.parseJson(ReportModel.class, jo.toString()) : null;
                callBack.result(data,msg);
            }
        });
    }
}
