/*
 * Groups replay drawing records by page and feeds them, up to a playback time, into a document web
 * view. setDrawData keeps the raw JSON array and builds a page-number-to-list index from it;
 * restoreShowData rebuilds that index from the same array, and release drops both. playDrawsUntil
 * posts a task to the view that takes the leading records of one page up to the given time out of
 * the index and passes them to the page script cacheHistoryDraws, so each record is sent once
 * until the index is rebuilt.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import com.bokecc.sdk.mobile.live.log.LogHelper;
import com.bokecc.sdk.mobile.live.replay.model.DrawMsg;
import com.bokecc.sdk.mobile.live.widget.DocWebView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawManager {
	/**
	 * Page number to that page's drawing records in array order; playDrawsUntil removes entries as
	 * it sends them.
	 */
	private SparseArray<ArrayList<DrawMsg>> showDrawArray;
	/**
	 * Raw drawing array, kept so restoreShowData can rebuild the index after records were
	 * consumed.
	 */
	private JSONArray drawArray;
	
	/**
	 * Always builds a fresh index, so calling it again brings back every record, including ones
	 * already sent; a malformed entry throws JSONException partway through.
	 */
	private void initShowData() throws JSONException {
		showDrawArray = new SparseArray<ArrayList<DrawMsg>>();
		for (int i = 0; i < drawArray.length(); i++) {
			JSONObject drawObject = drawArray.getJSONObject(i);
    		DrawMsg drawMsg = new DrawMsg(drawObject);
    		// 按照页码缓存数据
    		int pageNum = drawMsg.getPageNum();
    		if (showDrawArray == null) {
    			String errMsg = "do initShowData, but mDrawDataArrayForShow == null, maybe has call release";
				Log.e("DrawManager", errMsg);
				LogHelper.getInstance().writeLog(errMsg);
    			return;
    		}
    		// Lists are created on first use per page and keep array order, e.g. records on pages
    		// 2, 1, 2 give page 2 a list of two.
    		ArrayList<DrawMsg> pageDrawData = showDrawArray.get(pageNum);
			if (pageDrawData == null) {
				pageDrawData = new ArrayList<DrawMsg>();
			}
			pageDrawData.add(drawMsg);
			showDrawArray.put(pageNum, pageDrawData);
    	}
	}
	
	public void release() {
		drawArray = null;
		showDrawArray = null;
	}
	
	public void restoreShowData() throws JSONException {
		if (drawArray != null) {
			initShowData();
		}
	}
	
	public void setDrawData(JSONArray array) throws JSONException {
		this.drawArray = array;
		initShowData();
	}
	/**
	 * 绘制时间之前的绘图
	 */
    public void playDrawsUntil(final DocWebView webView, final long time, final int pageNum) {
    	if (showDrawArray == null) {
			LogHelper.getInstance().writeLog("when showDocDraw, but mDrawDataArrayForShow is null");
    		return;
    	}

    	ArrayList<DrawMsg> pageDrawData = showDrawArray.get(pageNum);
    	if (pageDrawData == null) {
    		return;
    	}
    	
    	webView.post(new Runnable() {
			
			@Override
			public void run() {
				// The posted task may run later, so it re-reads the field and returns quietly if
				// release ran in between.
				SparseArray<ArrayList<DrawMsg>> drawArrayForShow = showDrawArray;
				if (drawArrayForShow == null) {
		    		return;
		    	}
		    	ArrayList<DrawMsg> pageDraws = drawArrayForShow.get(pageNum);
		    	if (pageDraws == null) {
		    		return;
		    	}
		    	Iterator<DrawMsg> iterator = pageDraws.iterator();
		    	JSONArray needShowDrawArray = new JSONArray();
		    	while (iterator.hasNext()) {
		    		DrawMsg drawMsg = iterator.next();
					// 缓存中的绘图数据符合时间要求，组装成draw历史绘图数组供页面展示
		    		if (drawMsg.getTime() <= time) {
						try {
							needShowDrawArray.put(new JSONObject(drawMsg.toString()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
		    			// Removing sent records keeps the next call from sending them again.
		    			iterator.remove();
		    		} else {
		    			break;
		    		}
		    	}
		    	
		    	// API 19 and above run the script through evaluateJavascript; older versions load
		    	// it as a javascript: URL.
		    	if (Build.VERSION.SDK_INT >= 19) {
		    		webView.evaluateJavascript("window.cacheHistoryDraws(" + needShowDrawArray.toString() + ")", null);
		    	} else {
		    		webView.loadUrl("javascript:window.cacheHistoryDraws(" + needShowDrawArray.toString() + ")");
		    	}
			}
		});
    }
}
