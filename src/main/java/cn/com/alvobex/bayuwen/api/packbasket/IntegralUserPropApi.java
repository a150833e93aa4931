/*
 * Posts the caller's parameter map to the use-prop endpoint and returns the reply as an
 * IntegralusePropModel through the callback on the UI thread. The constructor stores the map and
 * calls post() immediately, so the caller fills the map before construction. getPostParams() hands
 * back that same map object, and getUrl() names one fixed endpoint.
 */
package cn.com.alvobex.bayuwen.api.packbasket;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralusePropModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralUserPropApi extends BaseApi {

    private HashMap<String, String> para;
    private ResponseCallBack<IntegralusePropModel> callBack;
    private Activity activity;

    public IntegralUserPropApi(Activity activity, HashMap<String, String> para, ResponseCallBack<IntegralusePropModel> callBack) {
        super(activity);
        this.activity = activity;
        this.para = para;
        this.callBack = callBack;
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.PostintegralUseprop();
    }

    @Override
    protected Map<String, String> getPostParams() {
        // Returns the stored reference itself, not a copy.
        return para;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntegralusePropModel integralusePropModel=null;

                // A null object yields a null model, which is still sent to the callback along
                // with the error.
                if (object!=null){
                    integralusePropModel=  GsonUtil.parseJson(IntegralusePropModel.class, object.toString());
                }
                callBack.result(integralusePropModel, error);
            }
        });



    }





}
