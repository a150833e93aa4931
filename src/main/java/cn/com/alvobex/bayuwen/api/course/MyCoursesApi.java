/*
 * Fetches the course list with a GET request and returns it as MyCoursesBean objects. The
 * constructor calls get() immediately. getUrl passes the base address to UrlUtil.getUrl with null
 * params, and handler parses the JSON array on the UI thread before calling the listener.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// ------------------------------------------------ 课程-----------------------------------------------------------------
//  课程列表
public class MyCoursesApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<List<MyCoursesBean>> listener;
    public MyCoursesApi(Activity activity, ResponseCallBack<List<MyCoursesBean>> listener) {
        super(activity);
        this.activity=activity;
        this.listener=listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getUrl(UrlUtil.getMyCourses(),null);
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MyCoursesBean> list = null;
                // Any non-null array is parsed, including an empty one, so an empty reply gives
                // whatever GsonUtil returns for an empty array, not the null that
                // CommonProblemsApi produces. A missing array gives null.
                if (array != null) {
                    list = GsonUtil.parseJsonArray(MyCoursesBean.class, array.toString());
                }

                listener.result(list,err);
            }
        });

    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
