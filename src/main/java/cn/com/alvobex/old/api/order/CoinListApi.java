/*
 * Fetches one page of coin records by GET and turns each element of the response array into a
 * CoinModel with Gson. The page number goes into the URL query, and the constructor starts the
 * request at once, so page must be stored before get() is called. The list reaches
 * FetchResultListener on the UI thread, paired with either the server's ErrorMsg or a new
 * parse-error ErrorMsg.
 */
package cn.com.alvobex.old.api.order;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.CoinModel;
import cn.com.alvobex.old.model.ErrorMsg;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinListApi extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<List<CoinModel>> listener;
    private int page;

    public CoinListApi(Activity acivity, int page,
                       FetchResultListener<List<CoinModel>> listener) {
        super(acivity);
        this.activity = acivity;
        this.listener = listener;
        this.page = page;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        // For page 3 this gives integralUrl() followed by "?page=3". No body params are sent,
        // since getParams() returns null.
        return ApiUrls.integralUrl() + "?page=" + page;
    }

    @Override
    protected void onResult(final JSONObject object, final JSONArray array,
                            final ErrorMsg msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CoinModel> models = new ArrayList<>();
                try {
                    if (!isEmptyArray(array)) {
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            models.add(gson.fromJson(array.optJSONObject(i).toString(),
                                    CoinModel.class));
                        }
                    }
                    listener.onResult(models, msg);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ErrorMsg err = new ErrorMsg();
                    err.setDesc("解析出错");
                    // On a Gson syntax error, the models parsed before the bad element are still
                    // delivered, but the server's msg is replaced by the new parse-error ErrorMsg.
                    listener.onResult(models, err);
                }
            }
        });

    }

}
