/*
 * Fetches the puzzle items of one course with a GET and hands an ArrayList of PuzzleModel to the
 * callback on the UI thread. The constructor fixes the URL from the puzzle endpoint and the course
 * id, then starts the request. No body is posted.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.PuzzleModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PuzzleApi extends BaseApi {
    private Activity activity;
    private String url;
    private ResponseCallBack<ArrayList<PuzzleModel>> callBack;
    public PuzzleApi(Activity context,String courseId,ResponseCallBack<ArrayList<PuzzleModel>> callBack) {
        super(context);
        this.activity =context;
        this.callBack = callBack;
        // courseId is appended unencoded, so id "5" yields the puzzle endpoint plus "?courseId=5".
        this.url = UrlUtil.puzzle()+"?courseId="+courseId;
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
    protected void handler(JSONObject jo, JSONArray ja, ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Items come from the array ja, and jo is unused. A null ja gives a null list,
                // which the callback has to handle, and msg is always forwarded.
                ArrayList<PuzzleModel> list = ja !=null ?GsonUtil.parseJsonArray(PuzzleModel.class,ja.toString()) : null;
                callBack.result(list,msg);
            }
        });
    }
}
