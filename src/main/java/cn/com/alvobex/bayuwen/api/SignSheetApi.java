/*
 * Loads the sign sheet with a GET and returns it as a SignSheetModel. The URL and listener are set
 * in the constructor, which then starts the request. The reply is parsed and delivered on the
 * activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.SignSheetModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到接口
 */
public class SignSheetApi extends BaseApi {
    private String url;
    private Activity activity;
    public SignSheetApi(Activity mContext, ResponseCallBack<SignSheetModel> listener) {
        super(mContext);
        activity=mContext;
        // The URL is taken once at construction and returned unchanged by getUrl.
        url= UrlUtil.GetSignSheet();
        this.listener=listener;
            get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SignSheetModel model=null;
                if(json!=null){
                    // Parsing is skipped when json is null, so the listener receives null and msg.
                    model= GsonUtil.parseJson(SignSheetModel.class, json.toString());
                }
                listener.result(model,msg);
            }
        });

    }
    /**
     * Package-private; set before get() in the constructor so that handler can use it.
     */
    ResponseCallBack<SignSheetModel> listener;
}
