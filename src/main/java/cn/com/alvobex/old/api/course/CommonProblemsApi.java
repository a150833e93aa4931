/*
 * Fetches the list of common problems with a GET request that takes no parameters and returns it
 * to a listener on the UI thread as CommonProblemBean items. The constructor stores only the
 * activity and listener before calling get(). getParams returns null and getUrl returns a fixed
 * address. onResult parses only the JSON array.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.CommonProblemBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonProblemsApi extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<List<CommonProblemBean>> listener;

    public CommonProblemsApi(Activity activity, FetchResultListener<List<CommonProblemBean>> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.commonProblemsUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Here an empty array is reported as null, not as an empty list. Callers
                    // therefore see the same null for no array, an empty array and a failed parse;
                    // only the error tells the failed parse apart.
                    List<CommonProblemBean> model = null;
                    ErrorMsg err = error;
                    if (jsonArray != null) {
                        if (jsonArray != null && jsonArray.length() > 0) {
                            try {
                                model = JsonUtils2.fromJsonList(CommonProblemBean.class, jsonArray.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                err = new ErrorMsg();
                                err.setDesc("解析出错");
                            }
                        } else {
                            model = null;
                        }
                    }
                    // An exception thrown by the listener is printed by the catch below and not
                    // passed on.
                    listener.onResult(model, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
