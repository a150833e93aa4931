/*
 * Fetches a list of search tags from one of two endpoints picked by a flag and delivers it as a
 * List<SearchTagBean>. The constructor chooses the URL and stores it in url before calling the
 * inherited get(), so getUrl just returns the stored string. onResult parses the JSONArray
 * argument, not the JSONObject, with fastjson on the UI thread.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.SearchTagBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTagRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<List<SearchTagBean>> listener;
    /**
     * Stays the empty string when the flag matches no case.
     */
    private String url = "";

    /**
     * @param flag 1,最近搜索，2搜索页发现
     */
    public SearchTagRequest(Activity activity,int flag,FetchResultListener<List<SearchTagBean>> listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // Only flags 1 and 2 set a URL. For example, flag 3 falls through a switch that has no
        // default, leaves url as the empty string, and get() still runs.
        switch (flag) {
            case 1:
                url = ApiUrls.recentSearchUrl();
                break;
            case 2:
                url = ApiUrls.searchDiscoveryUrl();
                break;
        }

        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(final JSONObject response, JSONArray errors, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<SearchTagBean> data = null;
                    // The array named errors is what gets parsed as the tag list, and null gives
                    // null data. A parse failure is caught by the outer catch, so the listener is
                    // not called.
                    if (errors != null) {
                        data = JSON.parseArray(errors.toString(),SearchTagBean.class);
                    }
                    listener.onResult(data, error);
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
