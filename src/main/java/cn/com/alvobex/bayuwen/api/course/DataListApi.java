/*
 * Fetches the course materials list with a GET request and parses the reply object into a
 * DataListBean. getUrl passes the base address from UrlUtil.getDataList and the constructor's
 * params to UrlUtil.getUrl. The constructor starts the request with get(), and handler delivers
 * the parsed bean on the UI thread.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//------------------------------------------------------课程资料---------------------------------------------------------------

//资料列表
public class DataListApi  extends BaseApi {
    private Activity activity;
    private ResponseCallBack<DataListBean> listener;
    private HashMap<String,String> params;
    public DataListApi(Activity activity,HashMap<String,String> params, ResponseCallBack<DataListBean> listener) {
        super(activity);
        this.activity=activity;
        this.params=params;
        this.listener=listener;

        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getUrl(UrlUtil.getDataList(),params);
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DataListBean bean=null;
                // The bean is parsed only from the JSON object and the array argument is ignored.
                // Without an object, the listener receives null plus err.
                if(json!=null){
                    bean= GsonUtil.parseJson(DataListBean.class,json.toString());
                }
                listener.result(bean,err);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
