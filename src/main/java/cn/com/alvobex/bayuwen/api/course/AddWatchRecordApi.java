/*
 * Reports a watch record by POSTing the caller's parameter map to the address from
 * UrlUtil.addWatchRecord and returns the reply body as a string. The constructor stores its
 * arguments and calls post() at once, so building the object starts the request, and handler later
 * hands the result to the callback.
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

//上报点播课观看记录
public class AddWatchRecordApi extends BaseApi {
    private ResponseCallBack<String> callBack;
    private HashMap<String, String> para;
    private Activity activity;
    public AddWatchRecordApi(Activity activity, HashMap<String, String> para, ResponseCallBack<String> callback) {
        super(activity);
        this.activity=activity;
        this.para=para;
        this.callBack = callback;
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.addWatchRecord();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        // The callback runs on the UI thread through runOnUiThread, so it can update views. It is
        // called even when json is null, in which case it receives a null string and the err
        // value.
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
