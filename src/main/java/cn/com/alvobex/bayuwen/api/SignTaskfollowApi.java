/*
 * Posts a caller-supplied map to the sign-task follow URL and returns the reply as a
 * TaskfollowBean, the same result type as the cash request. The constructor stores the map, the
 * URL and the listener, then starts the POST. handler parses the JSON and reports it on the
 * activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.TaskfollowBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignTaskfollowApi extends BaseApi {
    private String url;
    /**
     * This initial empty map is overwritten by the constructor argument before any request starts.
     */
    private Map<String,String> map=new HashMap<>();
    private Activity activity;
    public SignTaskfollowApi(Activity mContext, Map<String,String> map, ResponseCallBack<TaskfollowBean> listener) {
        super(mContext);
        activity=mContext;
        this.map=map;
        url= UrlUtil.PostSignTaskFollw();
        this.listener=listener;
          // The request starts only after every field it reads has been assigned.
          post();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return map;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaskfollowBean model=null;
                if(json!=null){
                    // When json is null the model stays null, and the listener is called
                    // regardless.
                    model= GsonUtil.parseJson(TaskfollowBean.class, json.toString());
                }
                listener.result(model,msg);
            }
        });

    }
    ResponseCallBack<TaskfollowBean> listener;
}
