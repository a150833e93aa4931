/*
 * Reports terminal user data by POSTing the caller's parameter map to UrlUtil.termend and returns
 * the JSON reply as a string. The constructor calls post() right after storing its arguments, and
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

//终端上报用户数据接口
public class TermendApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<String> callBack;
    private HashMap<String, String> para;
    public TermendApi(Activity activity,HashMap<String, String> para, ResponseCallBack<String> callBack) {
        super(activity);
        this.activity = activity;
        this.para=para;
        this.callBack = callBack;

        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.termend();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String str=null;
                // A null json gives a null string. The callback runs either way and receives err
                // unchanged.
                if(json!=null){
                    str=json.toString();
                }
               callBack.result(str,err);
            }
        });

    }
}
