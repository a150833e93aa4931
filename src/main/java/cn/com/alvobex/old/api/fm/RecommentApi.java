/*
 * Fetches the recommendation list for one id as soon as the object is constructed. It builds the
 * URL from that id, turns each element of the response's data array into a RecommentModel and
 * passes the list to the listener.
 */
package cn.com.alvobex.old.api.fm;

import android.content.Context;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommentApi extends BaseApi {

    private int recommentId;

    private FetchRecommentListListener listener;

    private List<RecommentModel> models;

    /**
     * Fields are assigned before get() because the request reads recommentId through getUrl and
     * reports to listener.
     */
    public RecommentApi(Context context, int recommentId, FetchRecommentListListener listener) {
        super(context);
        this.recommentId = recommentId;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getRecommentUrl(recommentId);
    }

    @Override
    protected void handler(JSONObject response, JSONArray data, ErrorMsg errorMsg) {
        // An error does not return early; if data is also non-empty, onSuccess is called
        // afterwards.
        if (errorMsg != null) {
            listener.onError(errorMsg);
        }
        // When isNullArray reports no data, onSuccess is not called.
        if (isNullArray(data)) return;
        models = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            RecommentModel model = new RecommentModel();
            // The model parses the item into itself, as it is passed as both target and argument.
            model.parseRecommentModel(item, model);
            models.add(model);
        }
        listener.onSuccess(models);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    public interface FetchRecommentListListener {
        void onError(ErrorMsg error);

        void onSuccess(List<RecommentModel> models);
    }
}
