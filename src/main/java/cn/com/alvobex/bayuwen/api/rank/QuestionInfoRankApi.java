/*
 * Fetches one page of a question ranking by HTTP GET from a caller-supplied base URL and returns
 * it as a QuestioninfoRankModel on the UI thread. Each constructor appends its own query string,
 * stores the result and starts get() immediately. getUrl() returns that stored string, and handler
 * parses the JSON object reply.
 */
package cn.com.alvobex.bayuwen.api.rank;

import android.app.Activity;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.rank.QuestioninfoRankModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionInfoRankApi extends BaseApi {

    ResponseCallBack<QuestioninfoRankModel> listener;
    private Activity activity;
    private String url;
    /**
     * page and type keep the constructor values. Apart from building the query, nothing here reads
     * them again.
     */
    private int page = 0;
    private int type = 0;

    public QuestionInfoRankApi(Activity activity,String url, int page, int type, ResponseCallBack<QuestioninfoRankModel> listener) {
        super(activity);
        this.activity = activity;
        this.page = page;
        this.type = type;
        this.listener = listener;
        // A url of "r" with page 2 and type 1 produces "r?type=1&page=2". "?" is always appended,
        // so a base that already has a query would get a second one.
        this.url = url + "?type=" + type + "&page=" + page;
        get();
    }

    /**
     * Without type, the query holds only the page, e.g. "x?page=3". type stays 0 and is not
     * sent.
     */
    public QuestionInfoRankApi(Activity activity,String url, int page, ResponseCallBack<QuestioninfoRankModel> listener) {
        super(activity);
        this.activity = activity;
        this.page = page;
        this.listener = listener;
        this.url = url + "?page=" + page;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void handler(final JSONObject JsonObject, final JSONArray array, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuestioninfoRankModel questioninfoRankModel = null;
                // Without a JSON object the listener gets null plus the error.
                if (JsonObject != null) {
                    questioninfoRankModel = GsonUtil.parseJson(QuestioninfoRankModel.class, JsonObject.toString());
                }
                listener.result(questioninfoRankModel, error);
            }
        });
    }


    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
