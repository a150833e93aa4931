/*
 * Fetches the course list for one kid with a GET and hands the parsed MyCourseListModel to the
 * callback on the UI thread. The constructor builds the query string once and then starts the
 * request. getUrl returns that fixed string, and getPostParams returns null because nothing is
 * posted.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MyCourseListModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MycoursesListApi extends BaseApi {

    private Activity activity;
    private String url;

    ResponseCallBack<MyCourseListModel> listener;

    public MycoursesListApi(Activity context, String kid, ResponseCallBack<MyCourseListModel> listener) {
        super(context);
        this.activity = context;
        // The kid is appended as given, without encoding: for kid "42" the URL becomes the list
        // endpoint followed by "?kid=42".
        StringBuilder sb =  new StringBuilder();
        sb.append(UrlUtil.GetmycoursesList());
        sb.append("?kid=");
        sb.append(kid);
        url = sb.toString();
        this.listener = listener;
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
    protected void handler(final JSONObject jo, final JSONArray ja, final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null jo gives a null model, and msg is forwarded in both cases.
                MyCourseListModel modelData = jo != null ? GsonUtil.parseJson(MyCourseListModel.class, jo.toString()) : null;
                listener.result(modelData, msg);
            }
        });

    }


}
