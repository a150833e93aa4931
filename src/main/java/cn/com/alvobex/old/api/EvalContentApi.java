/*
 * Builds a GET query for the comment list from a parameter map and delivers a parsed
 * EvalContentModel on the UI thread. The constructor appends each non-empty parameter to
 * urlBuilder and then calls get(), so getUrl() returns the finished query. onResult() parses the
 * JSON object. If parsing fails, a new ErrorMsg replaces the incoming error so that the listener
 * is still called.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.EvalContentModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论内容
 */
public class EvalContentApi extends BaseApiFetcher {
    /**
     * Starts as commentListUrl() followed by "?", and the loop checks for that trailing "?" to
     * detect the first parameter.
     */
    private StringBuilder urlBuilder = new StringBuilder(ApiUrls.commentListUrl() + "?");
    //listener
    private FetchResultListener<EvalContentModel> listener;
    private Activity activity;

    public EvalContentApi(Activity activity, HashMap<String,String> params, FetchResultListener<EvalContentModel> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // Parameters with null or empty values are skipped, and their order follows HashMap
        // iteration, so it is not fixed. For example {kid=5, page=2, cid=""} gives "?kid=5&page=2"
        // in some order, while an all-empty map leaves the URL ending in "?".
        for (String p : params.keySet()) {
            if (!TextUtils.isEmpty(params.get(p))) {
                // No separator goes right after the "?"; every later pair is prefixed with "&".
                urlBuilder.append(urlBuilder.toString().endsWith("?") ? "" : "&").append(p).append("=").append(params.get(p));
            }
        }
        get();
    }

    @Override
    protected String getUrl() {
        return urlBuilder.toString();
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    EvalContentModel model = null;
                    // A local copy, so a parse failure can swap in a new error without reassigning
                    // the captured argument.
                    ErrorMsg err = errorMsg;
                    if (jsonObject != null) {
                        try {
                            model = JsonUtils2.fromJson(EvalContentModel.class, jsonObject.toString());
                        } catch (Exception e) {
                            // Parse errors are printed and the listener gets a null model with a
                            // parse error.
                            e.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    listener.onResult(model, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        // Null because all parameters travel in the query string.
        return null;
    }
}
