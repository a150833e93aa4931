/*
 * Uploads either one file or a list of files to the upload endpoint, and the constructor used
 * decides how the response is reported. The single-file constructor sets fetchListener and calls
 * upload(file); the list constructor sets activity and listener and calls uploadFiles().
 * onResult() checks each listener for null, so only the one set by the chosen constructor fires.
 * The single-file path reports on the calling thread, while the list path posts to the activity's
 * UI thread.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;
import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传文件
 */
public class UploadFileApi extends BaseApiFetcher {
    //监听
    private FetchEntryListener fetchListener;
    /**
     * Set only by the list constructor, which is the only path that posts to the UI thread.
     */
    Activity activity;
    /**
     * Raw-typed listener for the list path, set only by the multi-file constructor.
     */
    FetchResultListener listener;

    /**
     * Single-file upload; the result arrives through fetchListener.
     */
    public UploadFileApi(Context context, File file, FetchEntryListener listListener) {
        super(context);
        this.context = context;
        this.fetchListener = listListener;
        upload(file);
    }

    @Override
    protected void onResult(JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg errorMsg) {
        try {
            if (fetchListener != null) {
                // Any error is reported first, and the entry callback still follows afterwards.
                if (errorMsg != null) {
                    fetchListener.onError(errorMsg);
                }
                // For a non-empty array, only the first parsed CommonModel is passed on, and an
                // empty parse result calls nothing. An empty or missing array passes null instead.
                if (!isEmptyArray(jsonArray)) {

                    ArrayList<CommonModel> list = JsonUtils2.fromJsonList(CommonModel.class, jsonArray.toString());
                    if (list.size() > 0) {
                        fetchListener.onEntryLoaded(list.get(0));
                    }
                } else {
                    fetchListener.onEntryLoaded(null);
                }
            }
            if (listener != null) {
                //上传多个文件
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Unlike the single-file path, this path returns the full parsed list, or
                        // null when no array came back.
                        ArrayList<CommonModel> list = null;
                        if (jsonArray != null) {
                            list = JsonUtils2.fromJsonList(CommonModel.class, jsonArray.toString());
                        }
                        //返回
                        listener.onResult(list, errorMsg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl() {
        return ApiUrls.uploadUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    /**
     * Multi-file upload; the activity is required because onResult() posts the callback to its UI
     * thread.
     */
    public UploadFileApi(Activity activity, List<File> file, FetchResultListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        uploadFiles(file);
    }
}
