/*
 * Fetches the schools of the current city as SchoolModel objects. The constructor reads the city
 * from TempDataHelper, appends it to the address from UrlUtil and starts a GET, getUrl returns
 * that address, and handler then parses the JSON array and calls back on the UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;

import cn.com.alvobex.bayuwen.db.TempDataHelper;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.SchoolModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpmodelsSchoolApi extends BaseApi {

    ResponseCallBack<List<SchoolModel>> listener;
    private Activity activity;
    private String url;

    public UpmodelsSchoolApi(Activity activity, ResponseCallBack<List<SchoolModel>> callBack) {
        super(activity);
        this.activity = activity;
        this.url = UrlUtil.GetUpmodelsSchool();
        // The city is read once, at construction, so a later change of city needs a new instance;
        // the value is not encoded, so city "x" gives "?city=x".
        this.url += "?city=" + TempDataHelper.getCurrentCity(activity);
        listener = callBack;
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
    protected void handler(JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<SchoolModel> models = null;
                if (array != null) {
                    models = GsonUtil.parseJsonArray(SchoolModel.class, array.toString());
                }
                listener.result(models, errorMsg);
            }
        });
    }

}
