/*
 * GETs one page of user evaluations from the mall API, starting in the constructor. The page goes
 * into params, which getUrl passes to mallUrlWithParams and getParams also returns. The response
 * object is parsed into a UserEvaluateBean via JsonUtils2 on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserEvaluateRequest extends BaseApiFetcher {

    private HashMap<String,String> params = new HashMap<>();

    private FetchResultListener<UserEvaluateBean> callback;

    private Activity activity;

    public UserEvaluateRequest(Activity activity,int page,FetchResultListener<UserEvaluateBean> bean){

        super(activity);

        this.activity = activity;

        this.callback = bean;

        // The int is stored as decimal text; for example, page 1 becomes "1".
        params.put("page", ""+page);

        get();

    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.userEvaluatePath(), params);
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEvaluateBean userEvaluateBean = null;
                    // Parsing shares the outer try with the listener call, so if JsonUtils2
                    // throws, the exception is printed and the listener is never called.
                    // OrderGradeRequest instead reports a parse error.
                    if (object != null) {
                        userEvaluateBean = JsonUtils2.fromJson(UserEvaluateBean.class, object.toString());
                    }
                    callback.onResult(userEvaluateBean, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
