/*
 * Loads a list of albums either by category and page or by listening time, and passes them to its
 * own FetchAlbumListListener. Each constructor picks its URL from ApiUrls and calls get().
 * onResult() reads the "data" array from the JSON object, parses each element into an AlbumModel,
 * adds it to albums and then calls onSuccess. Callbacks run on whichever thread calls onResult();
 * there is no switch to the UI thread.
 */
package cn.com.alvobex.old.api.fm;

import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.fm.AlbumModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑列表
 */
public class AlbumListApi extends BaseApiFetcher {
    private String url;
    /**
     * Created once per instance; each result appends to this list, and the same list object is
     * handed to onSuccess.
     */
    private List<AlbumModel> albums = new ArrayList<>();
    //监听
    private FetchAlbumListListener listener;
    /**
     * Chooses the parser for each element: true uses parseAlbumModel and false uses parseKinfo. It
     * starts false.
     */
    private boolean fullInfo = false;

    public AlbumListApi(Context context, String categoryId, int page, FetchAlbumListListener listener) {
        super(context);
        this.context = context;
        this.url = ApiUrls.fmListUrl(categoryId, page);
        this.listener = listener;
        get();
    }

    public AlbumListApi(Context context, String listeningTime, FetchAlbumListListener listener) {
        super(context);
        this.context = context;
        this.url = ApiUrls.fmListByTitleUrl(listeningTime);
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        // An error is reported but does not stop parsing, so a non-empty object still leads to
        // onSuccess.
        if (errorMsg != null) {
            listener.onError(errorMsg);
        }
        if (!isEmptyObject(jsonObject)) {
            try {
                JSONArray array = jsonObject.optJSONArray("data");
                // An empty or absent "data" array still calls onSuccess with the list as it
                // stands, which is empty on first use. An empty object calls neither onSuccess nor
                // anything else after the error check.
                if (!isEmptyArray(array)) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObj = array.optJSONObject(i);
                        AlbumModel album = new AlbumModel();
                        if (fullInfo) {
                            album.parseAlbumModel(jsonObj, album);
                        } else {
                            album.parseKinfo(jsonObj, album);
                        }
                        albums.add(album);
                    }
                    listener.onSuccess(albums);
                } else {
                    listener.onSuccess(albums);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    /**
     * Callback for this request: onSuccess receives the album list and onError receives the error.
     */
    public interface FetchAlbumListListener {
        void onSuccess(List<AlbumModel> albums);

        void onError(ErrorMsg errorMsg);
    }

}
