/*
 * Requests the prop list for a user, channel and type by HTTP GET, always with status=0, and
 * delivers an IntegralPropListModel to the callback on the UI thread. The constructor assembles
 * the query URL and starts get() right away. handler turns the JSON object reply into the model.
 */
package cn.com.alvobex.bayuwen.api.packbasket;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralPropListModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralProplistApi extends BaseApi {
    ResponseCallBack<IntegralPropListModel> listener;
    private Activity activity;
    private String url;

    public IntegralProplistApi(Activity activity, String user_id,String channel_id,int type,
                               ResponseCallBack<IntegralPropListModel> listener) {
        super(activity);
        this.activity = activity;
        // User "5", channel "2" and type 1 yield the base plus
        // "?user_id=5&channel_id=2&type=1&status=0".
        this.url = UrlUtil.GetintegralProplist() + "?user_id=" + user_id+ "&channel_id=" + channel_id+ "&type=" + type+"&status=0";
        // Assigned before get() is called, as url is, so both fields hold their values once the
        // request starts.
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
                IntegralPropListModel integralPropListModel=null;
                // A null object leaves the model null, and it is still passed on with the error.
                if (JsonObject!=null) {
                    integralPropListModel= GsonUtil.parseJson(IntegralPropListModel.class, JsonObject.toString());
                }
                listener.result(integralPropListModel, error);
            }
        });

    }


    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }


}
