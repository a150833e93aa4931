/*
 * Loads PkStudentInfoBean data with a GET whose query comes from the caller's map, and passes it
 * back on the UI thread. The constructor saves the map and callback, then calls get(). getUrl
 * merges params into the endpoint through UrlUtil.getUrl, and handler parses the response object.
 */
package cn.com.alvobex.bayuwen.api.game;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.pk.PkStudentInfoBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PkStudentInfoApi extends BaseApi{

    private Activity activity;
    private ResponseCallBack<PkStudentInfoBean> listener;
    private HashMap<String, String> params;

    public PkStudentInfoApi(Activity activity, HashMap<String, String> params, ResponseCallBack<PkStudentInfoBean> listener) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getUrl(UrlUtil.getPkStudentInfo(), params);
    }

    @Override
    protected Map<String, String> getPostParams() {
        // A GET request carries no body, so there are no post parameters.
        return null;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PkStudentInfoBean data = null;
                if (object != null){
                    // Gson maps the object's fields onto PkStudentInfoBean; a null object leaves
                    // data null and the listener still receives errorMsg.
                    data = GsonUtil.parseJson(PkStudentInfoBean.class, object.toString());
                }
                listener.result(data, errorMsg);
            }
        });
    }
}
