/*
 * GETs the mall self-info resource from the constructor, passing the caller's map to
 * mallUrlWithParams, and parses the response object into a SelfInfoBean with fastjson. getParams
 * returns null, so the map reaches the request only through the URL. The listener runs on the
 * activity's UI thread and receives a parse ErrorMsg in place of the fetcher's error when parsing
 * fails.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.SelfInfoBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfInfoRequest extends BaseApiFetcher {

    private HashMap<String,String> params;

    private FetchResultListener<SelfInfoBean> callback;

    private Activity activity;

    /**
     * No copy is made of the caller's map; getUrl hands the same instance to mallUrlWithParams.
     */
    public SelfInfoRequest(Activity activity,HashMap<String,String> _params,
            FetchResultListener<SelfInfoBean> listener){
        super(activity);

        this.activity = activity;

        this.params = _params;

        this.callback = listener;

        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.mallUrlWithParams(ApiUrls.selfInfoPath(), params);
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SelfInfoBean selfInfoBean = null;
                    ErrorMsg err = error;
                    // A parse exception is printed and passes a null bean with a parse error; a null object passes a
                    // null bean with the error.
                    if (object != null) {
                        try {
                            selfInfoBean = JSON.parseObject(object.toString(), SelfInfoBean.class);
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    // Listener exceptions are caught by the outer try and printed, so they do not
                    // leave run().
                    callback.onResult(selfInfoBean, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
