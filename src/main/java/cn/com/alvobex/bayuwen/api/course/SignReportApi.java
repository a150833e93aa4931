/*
 * Sends a sign report by POSTing the caller's parameter map to UrlUtil.signReport and returns the
 * JSON reply as a string. The constructor stores the activity, parameters and callback and then
 * calls post(), so creating the object sends the request.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignReportApi extends BaseApi {


    private Activity activity;


    private ResponseCallBack<String> callBack;


    private HashMap<String, String> para;

    public SignReportApi(Activity activity, HashMap<String, String> para, ResponseCallBack<String> callBack) {
        super(activity);
        this.activity = activity;
        this.para = para;
        this.callBack = callBack;

        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.signReport();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, ErrorMsg err) {

        // Switching to the UI thread lets the callback touch views. The callback is called even
        // when json is null; in that case str is null and err is passed unchanged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String str = null;
                if (json != null) {
                    str=json.toString();
                }
                callBack.result(str,err);
            }
        });


    }

}
