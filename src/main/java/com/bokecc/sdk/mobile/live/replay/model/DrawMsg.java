/*
 * Parses one drawing record with its time, page number and data string; DrawManager indexes these
 * by page and re-parses the toString output, which is the source JSON text, to send them to the
 * web view.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawMsg implements Timed {

	private String data;
	private int time;
	private int pageNum;

	private String json;

	public DrawMsg(JSONObject drawObject) throws JSONException {
		time = drawObject.getInt("time");
		data = drawObject.getString("data");
		pageNum = drawObject.getInt("pageNum");

		json = drawObject.toString();
	}

	public String getData() {
		return data;
	}

	public int getPageNum() {
		return pageNum;
	}

	@Override
	public int getTime() {
		return time;
	}

	@Override
	public String toString() {
		return json;
	}
}
