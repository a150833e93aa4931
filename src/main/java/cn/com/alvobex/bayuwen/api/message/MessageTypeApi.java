/*
 * Fetches the message types with a parameterless GET and delivers them, parsed into NewsBean, on
 * the UI thread. The constructor stores the activity and callback, then calls get(). handler
 * converts the JSON object and passes it with errorMsg to the listener.
 */
package cn.com.alvobex.bayuwen.api.message;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.old.bean.NewsBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageTypeApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<NewsBean> listener;

    public MessageTypeApi(Activity activity, ResponseCallBack<NewsBean> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        // There are no query parameters, so null is passed for the map; the address still goes
        // through UrlUtil.getUrl.
        return UrlUtil.getUrl(UrlUtil.getMessageType(), null);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject object, JSONArray array, final ErrorMsg errorMsg) {
        // The listener runs on the activity's main thread through runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewsBean data = null;
                // A missing object gives null data; the listener is still called with errorMsg.
                if (object != null){
                    data = GsonUtil.parseJson(NewsBean.class, object.toString());
                }
                listener.result(data, errorMsg);
            }
        });
    }
}
