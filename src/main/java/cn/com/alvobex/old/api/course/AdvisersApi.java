/*
 * Posts the caller's parameters to the counselor performance address and returns the response, on
 * the UI thread, as a list of AdviserBean parsed by fastjson. Only the JSON array of the response
 * is used; the object argument is ignored.
 */
package cn.com.alvobex.old.api.course;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.bayuwen.bean.AdviserBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvisersApi extends BaseApiFetcher {
    private HashMap<String, String> params;
    private Activity activity;
    private FetchResultListener<List<AdviserBean>> listener;

    public AdvisersApi(Activity activity, HashMap<String, String> params, FetchResultListener<List<AdviserBean>> listener){
        super(activity);
        this.activity=activity;
        this.params=params;
        this.listener=listener;
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.counselorPerformanceUrl();
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null when the response has no array, so callers must handle null as well as
                    // an empty list.
                    List<AdviserBean> model = null;
                    if (jsonArray != null) {
                        // If fastjson throws here, control jumps to the outer catch. The exception
                        // is only printed and the listener call below is skipped.
                        model = JSON.parseArray(jsonArray.toString(), AdviserBean.class);
                    }

                    listener.onResult(model, error);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
