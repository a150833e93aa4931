package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动消息
 */
public class ContentMessage {

	/**
	 * 消息内容
	 */
	private String content;

	/**
	 * 互动消息构造函数
	 * @param jsonObject JSONObject对象
	 * @throws JSONException 解析失败抛出异常
	 */
	public ContentMessage(JSONObject jsonObject) throws JSONException {
		content = jsonObject.getString("content");
		// time is read only so that a missing or non-integer value throws. The value is not kept.
		jsonObject.getInt("time");
	}

	/**
	 * 获取互动消息内容
	 * @return 返回互动消息内容
	 */
	public String getContent() {
		return content;
	}
}
