/*
 * Fetches the apps version endpoint with a GET as soon as it is built, and uses the response to
 * update the static API and mall base URLs in ApiUrls. No listener is involved, and errMsg is not
 * read.
 */
package cn.com.alvobex.old.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 域名
 */
public class ServerUrlRequest extends BaseApiFetcher{


    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.appsVersionUrl();
    }


    public ServerUrlRequest(Context context) {
        super(context);
        get();
    }

    @Override
    protected void onResult(JSONObject data, JSONArray dataArray, ErrorMsg errMsg) {
        try {
            // Each key is applied only when present and non-empty, so a missing value keeps the
            // current base URL.
            if (!isEmptyObject(data) && !TextUtils.isEmpty(data.optString("api_url")))
                ApiUrls.apiBaseUrl = data.optString("api_url");
            if (!isEmptyObject(data) && !TextUtils.isEmpty(data.optString("shop_url")))
                ApiUrls.mallBaseUrl = data.optString("shop_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
