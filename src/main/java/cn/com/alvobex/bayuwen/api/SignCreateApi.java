/*
 * Sends a POST with no form parameters to the sign-create URL and returns the reply as a
 * SignCreateModel. The constructor sets the URL and the listener, then starts the request. handler
 * parses the reply on the activity's UI thread and passes it on with msg.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.SignCreateModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignCreateApi extends BaseApi {
    private String url;
    private Activity activity;
    public SignCreateApi(Activity mContext, ResponseCallBack<SignCreateModel> listener) {
        super(mContext);
        activity=mContext;
        url= UrlUtil.PostSignCreate();
        this.listener=listener;
          // Comes after the URL and listener are assigned, since getUrl and handler read them.
          post();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        // No body fields are sent; the request is identified by its URL alone.
        return null;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SignCreateModel model=null;
                if(json!=null){
                    // Runs only when json is non-null; a null json gives the listener a null
                    // model.
                    model= GsonUtil.parseJson(SignCreateModel.class, json.toString());
                }
                listener.result(model,msg);
            }
        });

    }
    ResponseCallBack<SignCreateModel> listener;
}
