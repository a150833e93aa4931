/*
 * Fetches the studying-course data for a kid with a GET and returns it as a StudyingModel. The
 * constructor stores the listener and kid, then starts the request. Unlike most of these requests,
 * getUrl builds the URL each time it is called, and the reply is delivered on the activity's UI
 * thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.StudyingModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyingCourseApi extends BaseApi {

    private Activity activity;
    public StudyingCourseApi(Activity mContext ,  String kid,ResponseCallBack<StudyingModel> listener) {
        super(mContext);
        activity=mContext;
        this.listener=listener;
        // kid must be set before get() is called, because getUrl reads it.
        this.kid=kid;
        get();
    }

    @Override
    protected String getUrl() {
        // This is rebuilt on each call from the current kid. For example, kid "4" gives base +
        // "?kid=4".
        return UrlUtil.getStudyingCourse()+"?kid="+kid;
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
                StudyingModel model=null;
                if(json!=null){
                    model= GsonUtil.parseJson(StudyingModel.class, json.toString());
                }
                // The listener receives a null model whenever json was null.
                listener.result(model,msg);
            }
        });

    }
    ResponseCallBack<StudyingModel> listener;
    private String kid;

}
