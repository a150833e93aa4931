/*
 * Wraps three requests on the URL from ApiUrls.cartUrl(), and the constructor used picks the
 * request: a POST with a kid field, a DELETE on cartUrl()/id, or a GET for the list. Single-entry
 * calls report through FetchEntryListener.onError, and list calls through FetchEntryListListener.
 * onResult checks each listener for null because only one is set per instance. For the list, each
 * response element carries a nested course object that becomes a KeModel tagged with the element's
 * id.
 */
package cn.com.alvobex.old.api.order;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseListApi extends BaseApiFetcher {
    private FetchEntryListListener listListener;
    private FetchEntryListener listener;
    private Map<String, String> params = new HashMap<>();
    private String url = ApiUrls.cartUrl();

    /**
     * 添加购物车
     */
    public CourseListApi(Context mContext, String kid,
                         FetchEntryListener listener) {
        super(mContext);
        this.context = mContext;
        this.listener = listener;
        params.put("kid", kid);
        post();
    }

    /**
     * 删除购物车
     */
    public CourseListApi(Context mContext, String id, int all,
                         FetchEntryListener listener) {
        super(mContext);
        this.context = mContext;
        this.listener = listener;
        // The id becomes a path segment, so id 42 gives cartUrl() + "/42". params stays empty for
        // this request.
        this.url = url + "/" + id;
        delete();
    }

    /**
     * 获取购物车列表
     */
    public CourseListApi(Context mContext,
                         FetchEntryListListener listener) {
        super(mContext);
        this.context = mContext;
        this.listListener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array,
                            final ErrorMsg msg) {
        // listListener hears onError only on failure, while listener hears onError in both cases,
        // with null meaning success.
        if (msg != null) {
            if (listListener != null)
                listListener.onError(msg);
            if (listener != null)
                listener.onError(msg);
        } else {
            if (listener != null)
                listener.onError(null);
        }

        List<KeModel> cartModels = new ArrayList<>();
        if (!isEmptyArray(array)) {
            try {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    JSONObject object2 = object1.optJSONObject("course");

                    // Elements without a non-empty course object are skipped, so the list can be
                    // shorter than the array.
                    if (!isEmptyObject(object2)) {
                        KeModel cartModel = gson.fromJson(
                                object2.toString(), KeModel.class);
                        cartModel.setCartId(object1.optString("id"));
                        cartModels.add(cartModel);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (listListener != null)
                listListener.onEntryListLoaded(cartModels);
        } else {
            if (listListener != null)
                listListener.onEntryListLoaded(cartModels);
        }
    }

}
