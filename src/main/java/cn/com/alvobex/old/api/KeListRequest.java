/*
 * Fetches the collected courses of a given type and turns each entry's nested course object into a
 * KeModel, tagged with the entry's own id. The constructor builds collectionUrl() with a type
 * query and starts a GET at once. onResult walks the "data" array of the reply and reports to the
 * list listener.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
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

/**
 * 获取收藏
 */

public class KeListRequest  extends BaseApiFetcher {

    private String url;
    /**
     * Never filled, so getParams returns an empty map rather than null.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private FetchEntryListListener listener;
    public KeListRequest(Context context, int type ,FetchEntryListListener fetchEntryListener) {

        super(context);
        this.context = context;
        // e.g. type 2 gives collectionUrl() + "?type=2".
        this.url = ApiUrls.collectionUrl()+"?type="+type;
        this.listener = fetchEntryListener;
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
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg error) {

        try {
            if (error != null) {
                listener.onError(error);
                // On error the listener hears only onError, and no list is built.
                return;
            }

            if (isEmptyObject(jsonObject)) {
                // An empty body ends the call with no listener call at all.
                return;
            }

            JSONArray data = jsonObject.optJSONArray("data");
            if (!isEmptyArray(data)) {
                List<KeModel> keModelList = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0;i<data.length();i++){
                    JSONObject item = data.optJSONObject(i);
                    // Entries that lack an object or a nested course are skipped, so the list can
                    // be shorter than data, or even empty.
                    if (isEmptyObject(item))
                        continue;
                    JSONObject course = item.optJSONObject("course");
                    if (isEmptyObject(course)){
                        continue;
                    }
                    KeModel model = gson.fromJson(course.toString(), KeModel.class);
                    // The entry's id, not the course's, is kept as the collection id; optInt gives
                    // 0 when it is missing.
                    model.setCollectionId(item.optInt("id"));
                    keModelList.add(model);
                }
                listener.onEntryListLoaded(keModelList);
            } else {
                // A missing or empty data array gives the listener null.
                listener.onEntryListLoaded(null);
            }

        }catch (JsonSyntaxException e){
            // Only Gson syntax errors are caught here; any other exception leaves the method.
            e.printStackTrace();
        }
    }
}
