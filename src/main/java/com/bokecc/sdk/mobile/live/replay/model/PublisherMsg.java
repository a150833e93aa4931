/*
 * Constructing one throws JSONException unless content, time, publisherId and publisherName are
 * present; publisherRole may be absent.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PublisherMsg {
	
	public PublisherMsg(JSONObject publisherObject) throws JSONException {
		publisherObject.getString("content");
		publisherObject.getInt("time");
		publisherObject.getString("publisherId");
		publisherObject.getString("publisherName");
		publisherObject.optString("publisherRole");
	}
}
