/*
 * Requests a list of lectures for a given kid and returns them as LessonModel objects. Both
 * constructors end in the four-argument one, which picks the base address from UrlUtil by type,
 * adds the kid query and starts a GET; handler later parses the JSON array and calls back on the
 * UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 获取讲座列表
 */

public class TransferLectureApi extends BaseApi {

    private ResponseCallBack<List<LessonModel>> callBack;
    private String url;
    private Activity activity;

    /**
     * Shortcut that passes type 0 to the full constructor.
     */
    public TransferLectureApi(Activity activity, String kid, final ResponseCallBack<List<LessonModel>> callBack) {
        this(activity, kid, 0, callBack);
    }

    public TransferLectureApi(Activity activity, String kid, int type, final ResponseCallBack<List<LessonModel>> callBack) {
        super(activity);
        this.activity = activity;
        this.callBack = callBack;
        // type only selects the base address; kid is appended unencoded, so kid "12" ends the
        // address with "?kid=12".
        this.url = UrlUtil.getLecturesList(type) + "?kid=" + kid;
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
    protected void handler(JSONObject object, final JSONArray array, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<LessonModel> models = null;
                if (array != null) {
                    models = GsonUtil.parseJsonArray(LessonModel.class, array.toString());
                }
                callBack.result(models, error);
            }
        });
    }
}
