/*
 * Fetches the student information and parses the reply object into a StudentInfoBean. The
 * constructor calls post() at once, but getPostParams returns null, so this class supplies no body
 * parameters. handler hands the parsed bean to the listener on the UI thread.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.old.bean.StudentInfoBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//学员信息
public class StuInfoApi extends BaseApi {
    private Activity activity;
    private ResponseCallBack<StudentInfoBean> listener;

    public StuInfoApi(Activity activity, ResponseCallBack<StudentInfoBean> listener) {
        super(activity);
        this.activity=activity;

        this.listener=listener;

        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getUserStuInfo();
    }



    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StudentInfoBean bean=null;
                // If json is null, the bean stays null and the listener receives null with err.
                if (json != null) {
                    bean=GsonUtil.parseJson(StudentInfoBean.class,json.toString());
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
