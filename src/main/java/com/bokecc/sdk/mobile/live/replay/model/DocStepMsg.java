/*
 * Parses one in-page step event from replay JSON; time, encryptId, pageNum and step are all
 * required, and toString returns the source JSON text.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DocStepMsg implements Timed {

	private String encryptDocId;
	private int time;
	private int pageNum;
	private int step;

	private String json;

	public DocStepMsg(JSONObject docStepObject) throws JSONException {
		time = docStepObject.getInt("time");
		encryptDocId = docStepObject.getString("encryptDocId");
		pageNum = docStepObject.getInt("pageNum");
		step = docStepObject.getInt("step");

		// Kept so toString hands back the exact input.
		json = docStepObject.toString();
	}

	public String getEncryptDocId() {
		return encryptDocId;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getStep() {
		return step;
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
