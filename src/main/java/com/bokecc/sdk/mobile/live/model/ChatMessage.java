/*
 * Holds one chat message parsed from one of three JSON layouts. readJson reads live messages with
 * camelCase keys, readHistoryJson reads records keyed fromuserid, fromusername and msg, and the
 * constructor reads records keyed userid, username and msg. Role and custom-mark keys are read in
 * each path and their values discarded.
 */
package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息
 */
public class ChatMessage {

	/**
	 * 发送聊天消息用户ID
	 */
	private String userId;
	/**
	 * 发送聊天消息用户Name
	 */
	private String userName;
	/**
	 * 消息内容
	 */
	private String content;
	/**
	 * 消息发送时间
	 */
	private String time;
	/**
	 * 是否是历史数据
	 */
	private boolean isHistory;
    /**
     * 用户头像
     */
	private String userAvatar;

    /**
     * Creates an empty message for readJson or readHistoryJson to fill.
     */
    public ChatMessage() {

    }

	public String getUserAvatar() {
		return userAvatar;
	}

	/**
	 * 获取聊天的内容
	 * @return 返回聊天的内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 获取时间
	 * @return 返回时间
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 获取发送者ID
	 * @return 返回发送者ID
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 获取发送者name
	 * @return 返回发送者name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 是否是历史数据
	 *
	 * @return true:是, false:不是
	 */
	public boolean isHistory() {
		return isHistory;
	}

	public void readJson(JSONObject jsonObject) throws JSONException {
		userId = jsonObject.getString("userId");
		userName = jsonObject.getString("userName");
		content = jsonObject.getString("content");
		userAvatar = jsonObject.getString("userAvatar");
		// Live messages carry no time here, so time is set to the empty string, and isHistory
		// keeps its previous value. userRole must be present, or getString throws JSONException.
		time = "";
		jsonObject.getString("userRole");
		if (jsonObject.has("userCustomMark")) {
			jsonObject.getString("userCustomMark");
		}
	}

	public void readHistoryJson(JSONObject jsonObject, boolean isHistory)
			throws JSONException {
		userId = jsonObject.getString("fromuserid");
		userName = jsonObject.getString("fromusername");
		content = jsonObject.getString("msg");
		time = jsonObject.getString("time");
		this.isHistory = isHistory;
		// useravatar is optional; when it is absent, userAvatar keeps whatever it held before.
		if (jsonObject.has("useravatar")) {
			userAvatar = jsonObject.getString("useravatar");
		}

		if (jsonObject.has("fromuserrole")) {
			jsonObject.getString("fromuserrole");
		}

	}

	@Override
	public String toString() {
		return "ChatMessage{" +
				"userId='" + userId + '\'' +
				", userName='" + userName + '\'' +
				", message='" + content + '\'' +
				", currentTime='" + time + '\'' +
				'}';
	}

	/**
	 * 聊天消息构造函数
	 * @param jsonObject JSONObject对象
	 * @param isHistory 是否是历史数据
	 * @throws JSONException 解析失败抛出异常
	 */
	public ChatMessage(JSONObject jsonObject, boolean isHistory)
			throws JSONException {
		// Unlike readHistoryJson, the sender keys here are userid and username. A missing userid,
		// username, msg or time throws JSONException.
		userId = jsonObject.getString("userid");
		userName = jsonObject.getString("username");
		content = jsonObject.getString("msg");
		time = jsonObject.getString("time");
		this.isHistory = isHistory;
		if (jsonObject.has("useravatar")) {
			userAvatar = jsonObject.getString("useravatar");
		}


		if (jsonObject.has("userrole")) {
			jsonObject.getString("userrole");
		}


		if (jsonObject.has("usercustommark")) {
			jsonObject.getString("usercustommark");
		}

	}
}
