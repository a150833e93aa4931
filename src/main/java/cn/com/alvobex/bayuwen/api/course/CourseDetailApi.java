/*
 * Loads one course's details with a GET request and parses the returned JSON object into a
 * CourseDetailBean. UrlUtil.getUrl combines the address from UrlUtil.getCourseDetail(kid) with the
 * extra params map, and the constructor assigns both kid and params before calling get(). handler
 * delivers the bean on the UI thread.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.CourseDetailBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//课程详情
public class CourseDetailApi extends BaseApi {
    private Activity activity;
    private ResponseCallBack<CourseDetailBean> listener;
    private String kid;
    private HashMap<String,String> params;
    public CourseDetailApi(Activity activity,String kid,HashMap<String,String> params, ResponseCallBack<CourseDetailBean> listener) {
        super(activity);
        this.activity=activity;
        this.kid=kid;
        this.params=params;
        this.listener=listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getUrl(UrlUtil.getCourseDetail(kid),params);
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CourseDetailBean bean=null;
                // When json is null the bean stays null. The listener is still called on the UI
                // thread with err, so it must handle a null bean.
                if(json!=null){
                    bean=GsonUtil.parseJson(CourseDetailBean.class,json.toString());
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
