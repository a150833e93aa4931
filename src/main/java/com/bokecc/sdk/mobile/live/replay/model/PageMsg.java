/*
 * Stores only the time of a page event from replay JSON.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PageMsg {
	private int time;

	public int getTime() {
		return time;
	}

	/**
	 * No key is required, so an empty object gives time 0.
	 */
	public PageMsg(JSONObject pageObject) throws JSONException {
		if (pageObject.has("docName")) {
			pageObject.getString("docName");
		}
		if (pageObject.has("url")) {
			pageObject.getString("url");
		}
		if (pageObject.has("pageTitle")) {
			pageObject.getString("pageTitle");
		}
		if (pageObject.has("time")) {
			time = pageObject.getInt("time");
		}
	}
}
