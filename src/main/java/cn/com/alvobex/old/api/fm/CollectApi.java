/*
 * Adds a collection entry with POST or removes one with DELETE, depending on the constructor. The
 * add constructor sends kid and type as params to collectionUrl(); the remove constructor appends
 * the collection id to that URL and puts nothing in params. onResult() calls onError first. It
 * then turns the JSON reply into a KeModel for type 1 or an AlbumModel for type 2.
 */
package cn.com.alvobex.old.api.fm;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.model.fm.AlbumModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏
 */
public class CollectApi extends BaseApiFetcher {
    private String url;
    /**
     * Decides which model onResult() builds: 1 gives a KeModel and 2 gives an AlbumModel. The
     * remove constructor leaves it at 0, so that path never calls onEntryLoaded.
     */
    private int type;
    private Map<String, String> params = new HashMap<String, String>();
    //监听
    private FetchEntryListener listener;

    public CollectApi(Context context, String kid, int type, FetchEntryListener listener) {
        super(context);
        this.context = context;
        this.type = type;
        params.put("kid", kid);
        // The type is sent as its decimal string; for example, type 2 is sent as "2".
        params.put("type", type + "");
        this.url = ApiUrls.collectionUrl();
        this.listener = listener;
        post();
    }

    public CollectApi(Context context, int collectId, FetchEntryListener listener) {
        super(context);
        this.context = context;
        // The id becomes a path segment; for example, id 34 gives collectionUrl() + "/34".
        this.url = ApiUrls.collectionUrl() + "/" + collectId;
        this.listener = listener;
        delete();
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        listener.onError(errorMsg);
        // An empty object, or a type other than 1 or 2, loads no entry.
        if (!isEmptyObject(jsonObject)) {
            try {
                //收藏课程
                if (type == 1) {
                    KeModel ke = new KeModel();
                    // optInt gives 0 when "id" or "state" is missing.
                    ke.setCollectionId(jsonObject.optInt("id"));
                    ke.setCollection_state(jsonObject.optInt("state"));
                    listener.onEntryLoaded(ke);
                } else if (type == 2) {
                    AlbumModel album = new AlbumModel();
                    album.setConllectId(jsonObject.optInt("id"));
                    listener.onEntryLoaded(album);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

}
