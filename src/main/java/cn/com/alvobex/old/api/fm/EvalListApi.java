/*
 * Fetches comments, filtered by an optional kid and cid and an optional page, with a GET request.
 * The constructor builds the query string from whichever arguments are non-empty and calls get().
 * onResult() takes one of two paths. When resultListener is set, it parses the JSON object into an
 * EvalListModel on the UI thread. Otherwise it parses each element of the JSON array into a
 * PinglunModel, appends it to comments and passes that list to listListener.
 */
package cn.com.alvobex.old.api.fm;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.EvalListModel;
import cn.com.alvobex.old.model.fm.PinglunModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表
 */
public class EvalListApi extends BaseApiFetcher {
    private String url;
    /**
     * Used only by the array branch of onResult(); items are appended to it and never cleared.
     */
    private List<PinglunModel> comments = new ArrayList<PinglunModel>();
    private Activity activity;
    //监听
    private FetchResultListener<EvalListModel> resultListener;
    //监听
    private FetchEntryListListener listListener;

    /**
     * Sets resultListener, which sends onResult() down the EvalListModel branch.
     */
    public EvalListApi(Activity activity, String kid, String cid, String page,FetchResultListener<EvalListModel> listener) {
        super(activity);
        this.activity = activity;
        this.resultListener = listener;
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.commentsUrl());
        // Each of kid, cid and page is appended only when non-empty. The first one present opens
        // with "?" and later ones with "&". For example, kid "3", cid "" and page "2" give
        // commentsUrl() + "?kid=3&page=2", and page "2" alone gives "?page=2".
        if (!TextUtils.isEmpty(kid)) {
            sb.append("?kid=").append(kid);
        }
        if (!TextUtils.isEmpty(cid)) {
            // contains("?") checks the whole string, base URL included, so a "?" already present
            // in commentsUrl() would also lead to "&".
            if (sb.toString().contains("?")) {
                sb.append("&cid=").append(cid);
            } else {
                sb.append("?cid=").append(cid);
            }
        }
        if (!TextUtils.isEmpty(page)) {
            if (sb.toString().contains("?")) {
                sb.append("&page=").append(page);
            } else {
                sb.append("?page=").append(page);
            }
        }
        this.url = sb.toString();

        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        // The choice of branch depends only on whether resultListener is null.
        if (resultListener != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        EvalListModel evalListModel = null;
                        // A missing object leaves the model null; if parsing throws, the exception
                        // is printed and the listener is not called.
                        if (jsonObject != null) {
                            evalListModel = JsonUtils2.fromJson(EvalListModel.class, jsonObject.toString());
                        }
                        resultListener.onResult(evalListModel, errorMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            //评论列表
            if (errorMsg != null) {
                listListener.onError(errorMsg);
            }
            // Elements are parsed in order, and the list callback fires only when the array has
            // items.
            if (!isEmptyArray(jsonArray)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    PinglunModel pinglun = new PinglunModel();
                    pinglun.parsePinglunModel(jsonObj, pinglun);
                    comments.add(pinglun);
                }
                listListener.onEntryListLoaded(comments);
            }
        }

    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

}
