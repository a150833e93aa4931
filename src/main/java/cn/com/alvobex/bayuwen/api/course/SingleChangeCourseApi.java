/*
 * Loads the data for the single-course purchase screen with a GET request for course kid and
 * parses the reply into a SingleChangeCourseBean. The constructor assigns kid before calling
 * get(), since getUrl builds the address from it with UrlUtil.getSingleList. handler then delivers
 * the bean on the UI thread.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.SingleChangeCourseBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//购买单课界面数据
public class SingleChangeCourseApi extends BaseApi {
    private Activity activity;
    private ResponseCallBack<SingleChangeCourseBean> listener;
    private String kid;
    public SingleChangeCourseApi(Activity activity,String kid, ResponseCallBack<SingleChangeCourseBean> listener) {
        super(activity);
        this.activity=activity;
        this.kid=kid;
        this.listener=listener;

        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getSingleList(kid);
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SingleChangeCourseBean bean=null;
                // Only the JSON object is parsed. If it is null, the listener receives a null bean
                // along with err.
                if (json != null) {
                    bean=GsonUtil.parseJson(SingleChangeCourseBean.class,json.toString());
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
