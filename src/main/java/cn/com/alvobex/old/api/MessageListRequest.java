/*
 * Loads one page of messages of a given type by GET. The constructor fills the params map with
 * type, page and pageSize, then starts the request. getUrl appends the same map to the caller's
 * url as a query string, and getParams also returns the map. The reply object is parsed into a
 * MessageModel on the UI thread.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.MessageModel;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of the messages of one type by GET from the given url (the message endpoint).
 */
public class MessageListRequest extends BaseApiFetcher {
    private Activity activity;
    private String url;
    private HashMap<String, String> params = new HashMap<>();
    private FetchResultListener<MessageModel> listener;

    public MessageListRequest(Activity activity, String type, int page, int pageSize, String url,
                              FetchResultListener<MessageModel> listener) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.listener = listener;
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        get();
    }

    @Override
    protected String getUrl() {
        // The url must carry no query string of its own, since the first pair is always joined
        // with "?". For url "u" with type 2, page 1 and pageSize 20, the result is
        // "u?type=2&page=1&pageSize=20", but the pairs may come in any order because HashMap
        // iteration order is not fixed. Keys and values are appended exactly as given.
        StringBuilder sb = new StringBuilder(url);
        String separator = "?";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = "&";
        }
        return sb.toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageModel model = null;
                // No object gives a null model, and the error is forwarded unchanged.
                if (jsonObject != null) {
                    model = JsonUtils2.fromJson(MessageModel.class, jsonObject.toString());
                }
                listener.onResult(model, error);
            }
        });
    }
}
