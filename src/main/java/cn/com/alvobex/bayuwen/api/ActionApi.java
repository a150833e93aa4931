/*
 * Sends a password reset. The constructor fills the params and posts at once, and BaseApiFetcher
 * reads getUrl and getParams to build the request. onResult reposts to the main looper and passes
 * only the error to callback.onError.
 */
package cn.com.alvobex.bayuwen.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 重设密码（手机号、新密码、验证码）；结果经 onError 交回，null 为成功
 */
public class ActionApi extends BaseApiFetcher {

    /**
     * The keys username, password and code are the field names the reset request sends.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private FetchEntryListener callback;

    public ActionApi(Context context, String account, String password, String code, FetchEntryListener callback) {
        super(context);
        this.callback = callback;
        params.put("username", account);
        params.put("password", password);
        params.put("code", code);
        // The request starts inside the constructor, so params and callback are set first.
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.userAppRestUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray dataArray, final ErrorMsg error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onError is called on success too, with a null error, and onEntryLoaded is never
                // called. Callers must therefore read a null error as a completed reset.
                callback.onError(error);
            }
        });
    }
}
