/*
 * Loads two lists by GET, one from the sponsor key and one from the join key of the response
 * object, and returns them together through FetchMyTuanListListener.onSuccess. Each element is
 * parsed with Gson into a TuanForMyListModel. Its nested course and discount objects, when
 * non-empty, are parsed separately and attached as a KeModel and a GroupBuyModel.DiscountBean.
 * onError is called first with the server's ErrorMsg, which may be null, so on each path that
 * completes a listener sees onError and then onSuccess.
 */
package cn.com.alvobex.old.api.order;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.GroupBuyModel;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.model.TuanForMyListModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTuanApi extends BaseApiFetcher {
    private FetchMyTuanListListener listener;

    public interface FetchMyTuanListListener {
        void onError(ErrorMsg error);

        /**
         * Both lists are raw List types that the code fills with TuanForMyListModel, and both are
         * null when the response object is empty.
         */
        void onSuccess(List sponsor, List join);

    }

    /**
     * 拼团
     */
    public MyTuanApi(Context mContext, FetchMyTuanListListener listener) {
        super(mContext);
        this.listener = listener;
        get();
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.myGroupPurchaseUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, final ErrorMsg msg) {
        listener.onError(msg);
        if (!isEmptyObject(object)) {
            Gson gson = new Gson();
            // optJSONArray returns null for a missing or non-array key. The list starts empty, so
            // when isEmptyArray reports the array empty, the listener gets an empty list rather
            // than null.
            JSONArray sponsorArray = object.optJSONArray("sponsor");
            List<TuanForMyListModel> sponsorList = new ArrayList<>();
            if (!isEmptyArray(sponsorArray)) {
                for (int i = 0; i < sponsorArray.length(); i++) {
                    TuanForMyListModel tuanModel = gson.fromJson(sponsorArray.optJSONObject(i).toString(), TuanForMyListModel.class);
                    if (!isEmptyObject(sponsorArray.optJSONObject(i).optJSONObject("course")))
                        tuanModel.setKeModel(gson.fromJson(sponsorArray.optJSONObject(i).optJSONObject("course").toString(), KeModel.class));
                    if (!isEmptyObject(sponsorArray.optJSONObject(i).optJSONObject("discount")))
                        tuanModel.setDiscount(gson.fromJson(sponsorArray.optJSONObject(i).optJSONObject("discount").toString(), GroupBuyModel.DiscountBean.class));

                    sponsorList.add(tuanModel);
                }
            }
            JSONArray joinArray = object.optJSONArray("join");
            List<TuanForMyListModel> joinList = new ArrayList<>();
            if (!isEmptyArray(joinArray)) {
                for (int i = 0; i < joinArray.length(); i++) {
                    TuanForMyListModel tuanModel = gson.fromJson(joinArray.optJSONObject(i).toString(), TuanForMyListModel.class);
                    if (!isEmptyObject(joinArray.optJSONObject(i).optJSONObject("course")))
                        tuanModel.setKeModel(gson.fromJson(joinArray.optJSONObject(i).optJSONObject("course").toString(), KeModel.class));

                    if (!isEmptyObject(joinArray.optJSONObject(i).optJSONObject("discount")))
                        tuanModel.setDiscount(gson.fromJson(joinArray.optJSONObject(i).optJSONObject("discount").toString(), GroupBuyModel.DiscountBean.class));
                    joinList.add(tuanModel);
                }
            }
            listener.onSuccess(sponsorList, joinList);
        } else {
            // An empty object gives null for both lists, unlike an empty sponsor or join array,
            // which gives an empty list.
            listener.onSuccess(null, null);

        }
    }
}
