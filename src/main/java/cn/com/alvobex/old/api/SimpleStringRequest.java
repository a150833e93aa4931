/*
 * Deletes one collection entry by sending a DELETE to collectionUrl()/path. Success or failure is
 * reported to a string listener on the activity's UI thread. The constructor builds the URL and
 * starts the request, and the reply body is ignored.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleStringRequest extends BaseApiFetcher {

    private Activity activity;
    private String url;
    private FetchResultListener<String> callback;
    private String path;

    public SimpleStringRequest(Activity activity, String path, FetchResultListener<String> callback) {
        super(activity);
        this.activity = activity;
        this.path = path;
        this.callback = callback;
        // path is appended as given, e.g. path "15" gives collectionUrl() + "/15".
        this.url = ApiUrls.collectionUrl()+"/"+path;
        delete();
    }

    @Override
    protected String getUrl() {
        return url;
    }


    @Override
    protected Map<String, String> getParams() {
        // Null, because the DELETE carries no parameters.
        return null;
    }

    @Override
    protected void onResult(final JSONObject jsonObject, final JSONArray result, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success the callback gets a fixed string and a null error. On failure it
                    // gets a null string and the error.
                    if (error == null){
                        callback.onResult("ss", error);
                    } else {
                        callback.onResult(null, error);
                    }
                } catch (Exception e) {
                    // A failure inside the callback is only printed.
                    e.printStackTrace();
                }
            }
        });
    }
}
