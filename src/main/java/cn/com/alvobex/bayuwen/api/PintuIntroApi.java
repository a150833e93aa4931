/*
 * Loads the introduction of one selection by id with a GET and turns the response into a section
 * bean passed to a FetchEntryListener. The id is appended to the endpoint whenever getUrl is
 * called. The handler reports msg first and then the data. It calls the listener directly rather
 * than through runOnUiThread.
 */
package cn.com.alvobex.bayuwen.api;

import android.content.Context;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.PintuModel;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PintuIntroApi extends BaseApi {

    private int selectionId;

    private FetchEntryListener fetchEntryListener;

    public PintuIntroApi(Context context, int selectionId, FetchEntryListener fetchEntryListener) {
        super(context);
        this.fetchEntryListener = fetchEntryListener;
        this.selectionId = selectionId;
        get();
    }

    @Override
    protected String getUrl() {
        // selectionId is appended with no separator: id 12 gives the intro endpoint followed by
        // "12".
        return UrlUtil.getPintuIntro()+selectionId;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;

    }

    @Override
    protected void handler(JSONObject jo, JSONArray ja, ErrorMsg msg) {
        // setError is called on every response, before any data, so the listener receives msg even
        // when the body parses.
        fetchEntryListener.setError(msg);
        if (!isNull(jo)){
            PintuModel.LectureinfoBean.SectionListBean bean = new PintuModel.LectureinfoBean.SectionListBean();
            // Only id, title and content are copied. The org.json methods optInt and optString
            // give 0 and "" for missing keys instead of throwing.
            bean.setSectionId(jo.optInt("id"));
            bean.setTitle(jo.optString("title"));
            bean.setContent(jo.optString("content"));
            fetchEntryListener.setData(bean);
        }
    }
}
