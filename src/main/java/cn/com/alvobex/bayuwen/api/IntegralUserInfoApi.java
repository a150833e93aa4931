package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.model.integral.IntegraluserInfoModel;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.util.GsonUtil;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's balances (gold, silver and zgw); sent on creation.
 */
public class IntegralUserInfoApi extends BaseApi {

    private Activity activity;
    private String uid;
    private ResponseCallBack<IntegraluserInfoModel> callBack;

    public IntegralUserInfoApi(Activity activity, String uid, ResponseCallBack<IntegraluserInfoModel> callBack) {
        super(activity);
        this.activity = activity;
        this.uid = uid;
        this.callBack = callBack;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getIntegralUserInfo() + "?uid=" + uid;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntegraluserInfoModel data = null;
                if (object != null) {
                    data = GsonUtil.parseJson(IntegraluserInfoModel.class, object.toString());
                }
                callBack.result(data, errorMsg);
            }
        });
    }
}
