/*
 * Requests one page of course impressions for a kid with a GET and passes the parsed
 * MycourseImpressionModel to the callback on the UI thread. The constructor joins the endpoint,
 * kid and page into a single URL, stores the listener and then starts the request. getUrl returns
 * that URL, and no body is posted.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MycourseImpressionModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MycoursesViewApi extends BaseApi {


    private String url;

    private Activity activity;

    ResponseCallBack<MycourseImpressionModel> listener;

    public MycoursesViewApi(Activity context,String kid,String page, ResponseCallBack<MycourseImpressionModel> listener) {
        super(context);
        this.activity = context;

        // Neither value is encoded: kid "42" and page "2" give the view endpoint plus
        // "?kid=42&page=2". page is a String, so the caller chooses its numbering.
        StringBuilder sb = new StringBuilder();

        sb.append(UrlUtil.GetmycourseView());
        sb.append("?kid=");
        sb.append(kid);
        sb.append("&page=");
        sb.append(page);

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

        // Parsing and the callback run on the activity's UI thread, so the listener may touch
        // views. A null jo yields null data alongside msg.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MycourseImpressionModel data = jo != null ? GsonUtil.parseJson(MycourseImpressionModel.class, jo.toString()) : null;

                listener.result(data, msg);
            }
        });


    }
}
