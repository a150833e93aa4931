/*
 * Posts a course evaluation form by sending the caller's parameter map to UrlUtil.courseEval and
 * returns the reply as a JSON string. Constructing the object triggers post(), and handler passes
 * the result to the callback on the UI thread.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//课程评价表格评论
public class CourseEvalApi extends BaseApi {

    private Activity activity;
    private ResponseCallBack<String> callBack;
    private HashMap<String, String> para;
    public CourseEvalApi(Activity activity,HashMap<String, String> para, ResponseCallBack<String> callBack) {
        super(activity);
        this.activity = activity;
        this.para=para;
        this.callBack = callBack;

        post();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.courseEval();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return para;
    }

    @Override
    protected void handler(final JSONObject json, JSONArray array, ErrorMsg err) {
        // The Runnable reads json and err after handler has returned, so both are captured. A null
        // json becomes a null string rather than skipping the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String str=null;
                if(json!=null){
                    str=json.toString();
                }
                callBack.result(str,err);
            }
        });
    }
}
