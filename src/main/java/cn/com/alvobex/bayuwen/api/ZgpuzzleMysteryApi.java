/*
 * Loads mystery puzzle content as a ZgPuzzleMysteryModel, either the default set or the one for a
 * given published_at. flag picks which URL the constructor builds before it calls get(). The reply
 * is parsed on the UI thread and handed to the callback.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMysteryModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgpuzzleMysteryApi extends BaseApi {

    private String url, published_at;
    private Activity activity;
    ResponseCallBack<ZgPuzzleMysteryModel> listener;
    private int flag = 1;   //1 首页 ，其它 二级页

    public ZgpuzzleMysteryApi(Activity activity,
                              int flag,
                              String published_at,
                              ResponseCallBack<ZgPuzzleMysteryModel> listener) {
        super(activity);
        this.activity = activity;
        // published_at is stored even when flag is 1 and the URL leaves it out.
        this.published_at = published_at;
        this.flag = flag;
        // Only flag 1 requests the bare URL and ignores published_at. Any other flag, for example
        // 2, appends "?published_at=" followed by the given value.
        if (this.flag == 1) {
            url = UrlUtil.GetPuzzleMystery();
        } else {
            url = UrlUtil.GetPuzzleMystery() + "?published_at=" + published_at;
        }
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZgPuzzleMysteryModel m = null;
                // When json is null, the callback receives a null model with errorMsg.
                if (json != null) {
                    m = GsonUtil.parseJson(ZgPuzzleMysteryModel.class, json.toString());
                }
                listener.result(m, errorMsg);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
