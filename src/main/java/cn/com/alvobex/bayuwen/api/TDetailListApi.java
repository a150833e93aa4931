/*
 * Requests one page of detail entries for a tid and type with a GET and returns the reply as a
 * BaseResponse. The constructor builds the full query URL, stores the callback and starts the
 * request. handler parses the JSON and calls back on the activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.BaseResponse;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDetailListApi extends BaseApi {

    private ResponseCallBack<BaseResponse> callBack;
    private Activity activity;
    private String url;
    public TDetailListApi(Activity activity, String tid,int page,int type,ResponseCallBack<BaseResponse> callBack) {
        super(activity);
        this.activity = activity;
        this.callBack = callBack;
        // For example, tid "9", page 2 and type 1 give base + "?tid=9&page=2&type=1". The ints
        // print as decimals, and tid is inserted as given.
        url= UrlUtil.TDetailList()+"?tid="+tid+"&page="+page+"&type="+type;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseResponse model=null;
                if(json!=null){
                    // A null json gives the callback a null model together with msg.
                    model= GsonUtil.parseJson(BaseResponse.class,json.toString());
                }
                callBack.result(model,msg);
            }
        });

    }
}
