/*
 * Switches the active student number with a PUT whose URL is built from the student id, and
 * returns the reply as a SwitchStudentBean. The constructor stores the activity, the id and the
 * callback, then calls put(). No form parameters are sent, and the result arrives on the
 * activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.bean.SwitchStudentBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 切换学号
 */
public class SwitchStudentApi extends BaseApi {

    private ResponseCallBack<SwitchStudentBean> callBack;
    private Activity activity;
    private String studentId;
    public SwitchStudentApi(Activity activity,String student_id, ResponseCallBack<SwitchStudentBean> callBack) {
        super(activity);
        this.activity = activity;
        this.studentId=student_id;
        this.callBack = callBack;
        // put() is used here instead of get() or post(); it is called after studentId is set
        // because getUrl needs it.
        put();
    }

    @Override
    protected String getUrl() {
        // The URL is built on each call from the stored id.
        return UrlUtil.switchStudentNo(studentId);
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SwitchStudentBean bean=null;
                if(json!=null){
                      // Runs only for a non-null json; otherwise the callback receives a null
                      // bean.
                      bean= GsonUtil.parseJson(SwitchStudentBean.class,json.toString());
                }
                callBack.result(bean,msg);
            }
        });
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
