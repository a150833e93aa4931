/*
 * Requests coupons by GET for the ids given as kids plus an all flag, then turns each element of
 * the response array into a CouponModel with fastjson. The listener first gets onError with the
 * server's ErrorMsg, which may be null. The parsed list follows only when the array is non-empty,
 * and a parse exception is printed in place of that list.
 */
package cn.com.alvobex.old.api.order;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.CouponModel;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListApi extends BaseApiFetcher {
    private FetchEntryListListener listListener;
    private FetchEntryListener listener;
    private String url = "";

    public CouponListApi(Context mContext, int all, String kids,
                         FetchEntryListListener listener) {
        super(mContext);
        this.listListener = listener;
        // url starts as an empty string, so the result is couponUrl() plus the query. With kids
        // "5,6" and all 1, the query is "?kids=5,6&all=1". kids is appended as given, without
        // encoding.
        url = url + ApiUrls.couponUrl() + "?kids=" + kids + "&all=" + all;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray array,
                            final ErrorMsg msg) {
        if (listListener != null) listListener.onError(msg);
        if (listener != null) listener.onError(msg);
        if (!isEmptyArray(array)) {
            try {
                List<CouponModel> modelList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    CouponModel model = JSON.parseObject(array.optJSONObject(i).toString(), CouponModel.class);
                    modelList.add(model);
                }
                listListener.onEntryListLoaded(modelList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
