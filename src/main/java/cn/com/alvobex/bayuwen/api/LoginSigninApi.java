/*
 * Shares one request path between two constructors: one logs in with a password or a phone code,
 * the other registers. Each constructor sets url and params and then posts. onResult moves to the
 * UI thread and reports either onError or onEntryLoaded with a LoginBean parsed by fastjson.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.LoginBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录（密码 / 验证码）与注册
 */
public class LoginSigninApi extends BaseApiFetcher {

    /**
     * Chooses both the field that carries the secret and the type code sent with a login.
     */
    public enum GetUserType {
        LOGIN, FAST_LOGIN
    }

    private Activity activity;
    private String url;
    /**
     * Filled by whichever constructor ran. It is returned from getParams as the post body.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private FetchEntryListener callback;

    // login: a password, or (FAST_LOGIN) a phone code
    public LoginSigninApi(Activity activity, GetUserType type, String account, String password, FetchEntryListener callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.url = ApiUrls.loginUrl();
        params.put("username", account);
        // With FAST_LOGIN the password argument is the phone code and is sent under "code". With
        // LOGIN it goes under "password".
        params.put(type == GetUserType.FAST_LOGIN ? "code" : "password", password);
        // Type "2" marks a code login and "1" a password login.
        params.put("type", type == GetUserType.FAST_LOGIN ? "2" : "1");
        post();
    }

    // register
    public LoginSigninApi(Activity activity, String account, String password, String code, FetchEntryListener callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        // Registration sends all three fields with no type, to the sign-up address instead of the
        // login one.
        this.url = ApiUrls.appSignUpUrl();
        params.put("username", account);
        params.put("password", password);
        params.put("code", code);
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray dataArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An error takes precedence even when an object came back. A success with no
                // object calls onEntryLoaded(null), so callers must handle a null bean.
                if (error != null) {
                    callback.onError(error);
                } else if (object != null) {
                    callback.onEntryLoaded(JSON.parseObject(object.toString(), LoginBean.class));
                } else {
                    callback.onEntryLoaded(null);
                }
            }
        });
    }
}
