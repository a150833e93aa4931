/*
 * Loads a replay's main timeline, made of page changes, animation steps and optional broadcasts,
 * and replays it against a document view as playback time advances. load fetches and parses the
 * data into a page list and a combined event list, then sorts both by time and reports pages to
 * the listener. bindView must supply the view, and resetPlayback must copy events into
 * pendingEvents, before updateTime does anything. Each updateTime call consumes the due events
 * from the front of pendingEvents and pushes only the newest page change and animation to the web
 * view as JavaScript calls.
 */
package com.bokecc.sdk.mobile.live.replay.handler;

import android.content.Context;
import android.util.Log;

import com.bokecc.sdk.mobile.live.log.LogHelper;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.model.DocMsg;
import com.bokecc.sdk.mobile.live.replay.model.DocStepMsg;
import com.bokecc.sdk.mobile.live.replay.model.PageMsg;
import com.bokecc.sdk.mobile.live.replay.model.PublisherMsg;
import com.bokecc.sdk.mobile.live.replay.model.Timed;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.widget.DocImageView;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.sdk.mobile.live.widget.DocWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainInfoHandler {
    private final static String API_REPLAY_INFO = "http://view.live-sdk.example/api/view/replay/info";

    private ArrayList<PageMsg> pages = new ArrayList<PageMsg>();

    /**
     * Holds both DocMsg page changes and DocStepMsg animation steps in one list, sorted by time
     * after load.
     */
    private ArrayList<Timed> events = new ArrayList<Timed>();

    /**
     * Working copy that updateTime consumes; null until resetPlayback, and rebuilt from events on
     * each reset so seeking back can replay earlier events.
     */
    private ArrayList<Timed> pendingEvents;

    /**
     * Last page-change event applied by updateTime; animation steps never replace it.
     */
    private Timed currentEvent = null;

    private DocView docView;

    private DocImageView imageView;

    private DocWebView webView;

    /**
     * Reset by bindView, not by setParams.
     */
    private int retryCount;

    private Map<String, String> params;

    private boolean isHttp = false;

    private Context context;

    private DWLiveReplayListener listener;

    public Timed getCurrentEvent() {
        return currentEvent;
    }

    /**
     * Parsing appends to pages and events without clearing them, so clear should run before a
     * repeated load or entries are duplicated.
     */
    public void load(Context ctx, DWLiveReplayListener l) throws JSONException {
        this.context = ctx;
        this.listener = l;
        // 未设置参数
        if (params == null) {
            Log.e("ReplayMainInfoHandler", "params is null, not requestMainInfo");
            return;
        }
        String url = HttpUtil.resolveUrl(API_REPLAY_INFO, isHttp);
        url = url + "?" + HttpUtil.createQueryString(params);
        String result = HttpUtil.request(url, 10 * 1000, null, HttpUtil.HttpMethod.GET);
        if (result == null) {
            LogHelper.getInstance().writeLog("获取回放主要信息失败, result == null");
            // Three recursive retries at most, then the failure is only logged.
            if (retryCount < 3) {
                Log.e("ReplayMainInfoHandler", "request main info data failed, try again");
                LogHelper.getInstance().writeLog("request main info data failed, try again");
                retryCount++;
                load(context, listener);
            }
            else {
                LogHelper.getInstance().writeLog("request main info data error");
                Log.e("ReplayMainInfoHandler", "request main info data error");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject(result);
        if (!jsonObject.getBoolean("success")) {
            LogHelper.getInstance().writeLog("解析回放主要信息失败, success = false");
            return;
        }
        JSONObject dataObj = jsonObject.getJSONObject("datas");
        JSONObject meta = dataObj.getJSONObject("meta");
        JSONArray broadcastInfos = null;
        // Broadcasts are optional, while pageChange and animation must be present or getJSONArray
        // throws.
        if (meta.has("broadcast")) {
            broadcastInfos = meta.getJSONArray("broadcast");
            parseBroadcasts(broadcastInfos);
        }
        JSONArray pageInfos = meta.getJSONArray("pageChange");
        parsePageChanges(pageInfos);
        JSONArray animationInfos = meta.getJSONArray("animation");
        parseAnimations(animationInfos);

        // 按时间顺序排序
        Collections.sort(events, new Comparator<Timed>() {
            public int compare(Timed one, Timed other) {
                Integer time1 = one.getTime();
                Integer time2 = other.getTime();
                if (time1 == time2) {
                    return 0;
                }
                else {
                    return time1.compareTo(time2);
                }
            }
        });

        // 按时间顺序排序
        Collections.sort(pages, new Comparator<PageMsg>() {
            @Override
            public int compare(PageMsg o1, PageMsg o2) {
                Integer time1 = o1.getTime();
                Integer time2 = o2.getTime();
                if (time1 == time2) {
                    return 0;
                }
                else {
                    return time1.compareTo(time2);
                }
            }
        });

        if (listener != null) {
            listener.onPageInfoList(pages);
        }
    }

    public void resetPlayback() {
        if (imageView != null) {
            imageView.reset();
        }
        // Copies the list so consuming pendingEvents leaves events intact for later resets.
        pendingEvents = new ArrayList<Timed>(events);
    }

    public void bindView(DocView docView) {
        this.docView = docView;
        this.imageView = docView.getImageView();
        this.webView = docView.getWebView();
        retryCount = 0;
    }

    public void setParams(boolean isHttp, Map<String, String> params) {
        this.isHttp = isHttp;
        this.params = params;
    }

    /**
     * Leaves pendingEvents untouched, so events already copied by resetPlayback can still play
     * until the next reset.
     */
    public void clear() {
        // 清空主要信息
        if (events != null) {
            events.clear();
        }
        if (pages != null) {
            pages.clear();
        }
    }

    private void parsePageChanges(JSONArray entries) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject page = entries.getJSONObject(i);
            // Each page change produces two records, a PageMsg for the listener's page list and a
            // DocMsg event for playback.
            pages.add(new PageMsg(page));
            events.add(new DocMsg(page, isHttp));
        }
    }

    private void parseBroadcasts(JSONArray entries) throws JSONException {
        ArrayList<PublisherMsg> publishers = new ArrayList<PublisherMsg>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject broadcast = entries.getJSONObject(i);
            publishers.add(new PublisherMsg(broadcast));
        }

        if (listener != null) {
            listener.onBroadcastMsg(publishers);
        }
    }

    private void parseAnimations(JSONArray entries) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject step = entries.getJSONObject(i);
            events.add(new DocStepMsg(step));
        }
    }

    /**
     * Example: pending events doc at 0, step at 500 and doc at 1200 with ticks 1000 remove the
     * first two, apply the doc at 0 and the step at 500, and leave the doc at 1200 for a later
     * call.
     */
    public void updateTime(long ticks) {
        if (docView == null) {
            return;
        }
        if (pendingEvents == null) {
            return;
        }

        Iterator<Timed> i = pendingEvents.iterator();
        Timed lastDoc = null;
        Timed lastAnimation = null;

        while (i.hasNext()) {
            Timed event = i.next();
            // Relies on the time sort; any event after this one is kept for a later call.
            if (event.getTime() > ticks) {
                break;
            }

            if (event instanceof DocMsg) {
                lastDoc = event;
            }
            else if (event instanceof DocStepMsg) {
                lastAnimation = event;
            }
            i.remove();
        }

        // When several page changes are due at once, only the newest is applied, which skips
        // redundant intermediate page loads.
        if (lastDoc != null) {
            final String pageData = lastDoc.toString();
            // post queues the JavaScript call on the view's UI thread, so updateTime can be called
            // from another thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:pageChange(" + pageData.toString() + ")");
                }
            });
            currentEvent = lastDoc;
            final DocMsg docMsg = (DocMsg) lastDoc;
            if (listener != null) {
                listener.onPageChange(docMsg.getEncryptDocId(), docMsg.getDocName(), docMsg.getPageNum(), docMsg.getDocTotalPage());
            }
        }
        if (lastAnimation != null) {
            final DocStepMsg msg = (DocStepMsg) lastAnimation;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:animationChange(" + msg.toString() + ")");
                }
            });
        }
    }
}
