/*
 * Fetches one IntegralmyPropModel for a user and channel by HTTP GET and hands it to a
 * ResponseCallBack on the activity's UI thread. The constructor builds the full query URL and then
 * starts the request at once with the inherited get(). getUrl() returns that stored URL, and
 * handler parses the returned JSON object.
 */
package cn.com.alvobex.bayuwen.api.packbasket;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralmyPropModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralMypropApi extends BaseApi {
    ResponseCallBack<IntegralmyPropModel> listener;
    private Activity activity;
    private String url;

    public IntegralMypropApi(Activity activity, String user_id,String channel_id,
                             ResponseCallBack<IntegralmyPropModel> listener) {
        super(activity);
        this.activity = activity;
        // Values are appended as given, so user_id "5" and channel_id "2" give the base plus
        // "?user_id=5&channel_id=2".
        this.url = UrlUtil.GetintegralMyprop() + "?user_id=" + user_id+ "&channel_id=" + channel_id;
        this.listener = listener;
        get();
    }



    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void handler(final JSONObject JsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntegralmyPropModel integralmyPropModel=null;
                // With no object there is no model, and the listener receives null together with
                // whatever error came back. The JSON array is never read.
                if (JsonObject!=null) {
                    integralmyPropModel= GsonUtil.parseJson(IntegralmyPropModel.class, JsonObject.toString());
                }
                listener.result(integralmyPropModel, error);
            }
        });

    }


    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }


}
