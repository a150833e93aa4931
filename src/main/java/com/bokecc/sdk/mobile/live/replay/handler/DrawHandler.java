/*
 * Fetches a replay's drawing data over HTTP GET and hands it to a DrawManager, which later renders
 * strokes onto the document view. setParams supplies the query and resets retries, requestDrawInfo
 * loads the data, and drawPage replays strokes up to the current playback position for the shown
 * page. release discards the renderer, and the next successful parse creates a fresh one.
 */
package com.bokecc.sdk.mobile.live.replay.handler;

import android.util.Log;

import com.bokecc.sdk.mobile.live.log.LogHelper;
import com.bokecc.sdk.mobile.live.replay.draw.DrawManager;
import com.bokecc.sdk.mobile.live.replay.model.DocMsg;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.widget.DocWebView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the replay draw data and renders it.
 */
public class DrawHandler {
    private final static String API_DRAW_INFO = "http://view.live-sdk.example/api/view/replay/draw/info";

    private boolean isHttp = false;

    private Map<String, String> params;

    /** 画笔信息 渲染器 **/
    private DrawManager drawRenderer = new DrawManager();

    /**
     * Retry counter shared across recursive calls; setParams is the only place that resets it.
     */
    private int retryCount;

    /**
     * After this, drawPage and stop do nothing until parseDraws builds a new renderer.
     */
    public void release() {
        if (drawRenderer != null) {
            drawRenderer.release();
            drawRenderer = null;
        }
    }

    public void requestDrawInfo() throws JSONException {
        if (params == null) {
            Log.e("ReplayDrawHandler", "params is null, not requestMainInfo");
            return;
        }
        String url = HttpUtil.resolveUrl(API_DRAW_INFO, isHttp);
        url = url + "?" + HttpUtil.createQueryString(params);
        // Null means the request failed; it times out after 10 seconds.
        String result = HttpUtil.request(url, 10 * 1000, null, HttpUtil.HttpMethod.GET);
        if (result == null) {
            LogHelper.getInstance().writeLog("获取回放主要信息失败, result == null");
            // Allows three retries after the first failure, so at most four requests per
            // setParams.
            if (retryCount < 3) {
                Log.e("ReplayDrawHandler", "request draw data failed, try again");
                LogHelper.getInstance().writeLog("request draw data failed, try again");
                retryCount++;
                requestDrawInfo();
            }
            else {
                LogHelper.getInstance().writeLog("request draw data error");
                Log.e("ReplayDrawHandler", "request draw data error");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject(result);
        // JSONException from a missing key propagates to the caller, and nothing reaches the
        // renderer.
        if (!jsonObject.getBoolean("success")) {
            LogHelper.getInstance().writeLog("解析回放主要信息失败, success = false");
            return;
        }
        JSONObject dataObj = jsonObject.getJSONObject("datas");
        JSONObject meta = dataObj.getJSONObject("meta");
        JSONArray drawInfos = meta.getJSONArray("draw");
        parseDraws(drawInfos);
    }

    public void stop() throws JSONException {
        if (drawRenderer != null) {
            // Only acts while a renderer exists.
            drawRenderer.restoreShowData();
        }
    }

    public void setParams(boolean isHttp, Map<String, String> params) {
        this.isHttp = isHttp;
        this.params = params;
        retryCount = 0;
    }

    /**
     * 绘制当前应显示的图形
     * 
     * @param docView 文档绘制容器
     */
    public void drawPage(DocWebView docView, long currentPos, DocMsg currentPage) {
        // Strokes are drawn only when a page is known, and only those for that page number up to
        // currentPos.
        if (currentPage != null && drawRenderer != null) {
            drawRenderer.playDrawsUntil(docView, currentPos, currentPage.getPageNum());
        }
    }

    private void parseDraws(JSONArray drawGoups) throws JSONException {
        // 数据为空
        if (drawGoups == null) {
            return;
        }
        Log.e("ReplayDrawHandler", "画笔数据量 = " + drawGoups.length());
        LogHelper.getInstance().writeLog("画笔数据量 = " + drawGoups.length());
        // 创建 DrawManager
        if (drawRenderer == null) {
            drawRenderer = new DrawManager();
        }
        drawRenderer.setDrawData(drawGoups);
    }
}
