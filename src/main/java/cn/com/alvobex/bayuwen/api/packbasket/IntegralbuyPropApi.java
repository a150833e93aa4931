/*
 * Posts the caller's parameter map to the buy-prop endpoint and reports the reply as an
 * IntegralbuypropModel on the UI thread. The constructor stores the map and callback, then starts
 * post() at once. getPostParams() supplies that map, and handler parses the JSON object reply.
 */
package cn.com.alvobex.bayuwen.api.packbasket;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralbuypropModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralbuyPropApi extends BaseApi {

    private HashMap<String, String> para;
    private ResponseCallBack<IntegralbuypropModel> callBack;
    private Activity activity;

    public IntegralbuyPropApi(Activity activity, HashMap<String, String> para, ResponseCallBack<IntegralbuypropModel> callBack) {
        super(activity);
        this.activity = activity;
        this.para = para;
        this.callBack = callBack;
        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.Postintegralbuyprop();
    }

    @Override
    protected Map<String, String> getPostParams() {
        // The stored map is passed by reference, so it is the same map the caller built.
        return para;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntegralbuypropModel buypropModel=null;

                // Without an object the callback receives a null model together with the error.
                // The JSON array is ignored.
                if (object!=null){
                     buypropModel=  GsonUtil.parseJson(IntegralbuypropModel.class, object.toString());
                }
                callBack.result(buypropModel, error);
            }
        });



    }





}
