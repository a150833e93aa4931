/*
 * Submits a complaint by POSTing the caller's parameter map to UrlUtil.complain and returns the
 * JSON reply as a string. post() is called from the constructor after the fields are set, and
 * handler forwards the result to the callback on the UI thread.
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

//投诉
public class ComplainApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<String> callBack;
    private HashMap<String, String> para;
    public ComplainApi(Activity activity,HashMap<String, String> para, ResponseCallBack<String> callBack) {
        super(activity);
        this.activity = activity;
        this.para=para;
        this.callBack = callBack;

        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.complain();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String str=null;
                if(json!=null){
                    str=json.toString();
                }
                callBack.result(str,err);
            }
        });
    }
}
