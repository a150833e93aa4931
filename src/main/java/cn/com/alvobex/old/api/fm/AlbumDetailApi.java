/*
 * Fetches one album's details by id and passes an AlbumModel to the listener on the UI thread. The
 * constructor builds the URL from fmDetailUrl(kid) and calls get(). onResult() posts a Runnable
 * that reports the error and then parses a non-empty JSON object into a fresh AlbumModel.
 */
package cn.com.alvobex.old.api.fm;

import android.app.Activity;
import android.content.Context;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.fm.AlbumModel;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑详情
 */
public class AlbumDetailApi extends BaseApiFetcher {
    private String url;
    private FetchEntryListener listener;
    /**
     * Replaced by a new instance on each result, so the listener never sees fields from an earlier
     * parse.
     */
    private AlbumModel album;

    /**
     * The context must be an Activity, because onResult() casts it in order to post to the UI
     * thread.
     */
    public AlbumDetailApi(Context context, String kid, FetchEntryListener listener) {
        super(context);
        this.context = context;
        this.url = ApiUrls.fmDetailUrl(kid);
        this.listener = listener;
        album = new AlbumModel();
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg errorMsg) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // onError is called first on every result, even with null; an empty object
                    // then produces no entry callback at all.
                    listener.onError(errorMsg);
                    if (!isEmptyObject(jsonObject)) {
                        album = new AlbumModel();
                        album.parseAlbumModel(jsonObject, album);
                        listener.onEntryLoaded(album);
                    }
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
