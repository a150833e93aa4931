/*
 * Holds a start and end time read as strings from JSON; both keys are required, and neither is
 * parsed or checked for order.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeRange {
	private String startTime;
	private String endTime;
	
	public String getEndTime() {
		return endTime;
	}
	
	public String getStartTime() {
		return startTime;
	}
	
	public TimeRange(JSONObject jsonObject) throws JSONException {
		startTime = jsonObject.getString("startTime");
		endTime = jsonObject.getString("endTime");;
	}
}
