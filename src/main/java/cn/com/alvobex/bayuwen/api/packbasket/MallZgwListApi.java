/*
 * Loads a user's goods list by HTTP GET and delivers it as an ArrayList of MallZgwGoodListModel on
 * the UI thread. Unlike the object-based calls, handler reads the JSON array part of the reply and
 * ignores the object. The constructor builds the URL and calls get() at once.
 */
package cn.com.alvobex.bayuwen.api.packbasket;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MallZgwGoodListModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallZgwListApi extends BaseApi {
    ResponseCallBack<ArrayList<MallZgwGoodListModel>> listener;
    private Activity activity;
    private String url;

    public MallZgwListApi(Activity activity, String user_id,
                          ResponseCallBack<ArrayList<MallZgwGoodListModel>> listener) {
        super(activity);
        this.activity = activity;
        // The user id goes in the uid parameter, so "9" gives the base plus "?uid=9".
        this.url = UrlUtil.GetGoodlist() + "?uid=" + user_id;
        this.listener = listener;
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
                ArrayList<MallZgwGoodListModel> list=null;
                // A missing array gives the listener a null list, not an empty one, alongside the
                // error.
                if (array!=null) {
                    list= GsonUtil.parseJsonArray(MallZgwGoodListModel.class, array.toString());
                }
                listener.result(list, error);
            }
        });

    }


    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }


}
